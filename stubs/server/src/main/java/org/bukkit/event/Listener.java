// Stand-in for the Bukkit API (see README): marks a class holding @EventHandler methods.
package org.bukkit.event;

public interface Listener {
}
