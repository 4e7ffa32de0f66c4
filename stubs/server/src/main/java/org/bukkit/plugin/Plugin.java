// Stand-in for the Bukkit API (see README): a loaded plug-in.
package org.bukkit.plugin;

import java.io.File;
import java.util.logging.Logger;
import org.bukkit.Server;

public interface Plugin {
    PluginDescriptionFile getDescription();

    File getDataFolder();

    Logger getLogger();

    Server getServer();

    boolean isEnabled();

    PluginLoader getPluginLoader();

    void onLoad();

    void onEnable();

    void onDisable();

    default String getName() {
        return getDescription().getName();
    }
}
