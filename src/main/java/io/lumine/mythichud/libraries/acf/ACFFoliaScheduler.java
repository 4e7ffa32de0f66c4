/*
 * A Paper-based ACF scheduler built on Bukkit's async scheduler.
 */
package io.lumine.mythichud.libraries.acf;

import org.bukkit.Bukkit;

@Deprecated
public class ACFFoliaScheduler extends ACFPaperScheduler {

    public ACFFoliaScheduler() {
        super(Bukkit.getAsyncScheduler());
    }
}
