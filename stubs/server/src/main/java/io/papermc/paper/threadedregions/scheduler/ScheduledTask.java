// Stand-in for the Paper API (see README): a task of the async scheduler.
package io.papermc.paper.threadedregions.scheduler;

import org.bukkit.plugin.Plugin;

public interface ScheduledTask {
    Plugin getOwningPlugin();

    boolean isRepeatingTask();

    void cancel();

    boolean isCancelled();
}
