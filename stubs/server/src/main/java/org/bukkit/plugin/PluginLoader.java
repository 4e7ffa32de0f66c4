// Stand-in for the Bukkit API (see README): enables and disables the plug-ins it loaded.
package org.bukkit.plugin;

public interface PluginLoader {
    void enablePlugin(Plugin plugin);

    void disablePlugin(Plugin plugin);
}
