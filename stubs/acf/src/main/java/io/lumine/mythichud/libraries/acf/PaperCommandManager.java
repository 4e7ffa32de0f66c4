// Stand-in for the Aikar command framework (see README): the command manager used on Paper.
package io.lumine.mythichud.libraries.acf;

import org.bukkit.plugin.Plugin;

public class PaperCommandManager extends BukkitCommandManager {

    public PaperCommandManager(Plugin plugin) {
        super(plugin);
    }
}
