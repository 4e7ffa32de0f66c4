// Stand-in for the CraftBukkit runtime (see README): another installed plug-in (from the "plugins" setting), enabled, doing nothing.
package org.bukkit.craftbukkit.v1_19_R3;

import java.io.File;
import java.util.logging.Logger;
import org.bukkit.Server;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginLoader;
import org.bukkit.plugin.PluginLogger;

final class InstalledPlugin implements Plugin {
    private final CraftServer server;
    private final PluginDescriptionFile description;
    private final Logger logger;

    InstalledPlugin(CraftServer server, String name) {
        this.server = server;
        this.description = new PluginDescriptionFile(name, "stub", "none");
        this.logger = new PluginLogger(this);
    }

    @Override
    public PluginDescriptionFile getDescription() {
        return description;
    }

    @Override
    public File getDataFolder() {
        return new File(server.pluginsFolder(), description.getName());
    }

    @Override
    public Logger getLogger() {
        return logger;
    }

    @Override
    public Server getServer() {
        return server;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public PluginLoader getPluginLoader() {
        // This gives null; a plug-in that Bukkit has loaded returns the loader that loaded it.
        return null;
    }

    @Override
    public void onLoad() {
    }

    @Override
    public void onEnable() {
    }

    @Override
    public void onDisable() {
    }
}
