// Stand-in for the Bukkit API (see README): base class of a plug-in's main class, loaded by JavaPluginLoader.
package org.bukkit.plugin.java;

import java.io.File;
import java.util.logging.Logger;
import org.bukkit.Server;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginLoader;
import org.bukkit.plugin.PluginLogger;

/**
 * Lacks much of Bukkit's JavaPlugin, such as getConfig, saveDefaultConfig, getResource and
 * getCommand.
 */
public abstract class JavaPlugin implements Plugin {
    private final JavaPluginLoader loader;
    private final PluginDescriptionFile description;
    private final File dataFolder;
    private final File file;
    private final Logger logger;
    private boolean enabled;

    /** Takes what it needs from the PluginClassLoader that loaded the subclass. */
    public JavaPlugin() {
        if (!(getClass().getClassLoader() instanceof PluginClassLoader classLoader)) {
            throw new IllegalStateException("JavaPlugin requires " + PluginClassLoader.class.getName());
        }
        this.loader = classLoader.loader;
        this.description = classLoader.description;
        this.dataFolder = classLoader.dataFolder;
        this.file = classLoader.file;
        this.logger = new PluginLogger(this);
    }

    @Override
    public final PluginDescriptionFile getDescription() {
        return description;
    }

    @Override
    public final File getDataFolder() {
        return dataFolder;
    }

    protected File getFile() {
        return file;
    }

    @Override
    public Logger getLogger() {
        return logger;
    }

    @Override
    public final Server getServer() {
        return loader.server;
    }

    @Override
    public final PluginLoader getPluginLoader() {
        return loader;
    }

    @Override
    public final boolean isEnabled() {
        return enabled;
    }

    /**
     * Package-private here, whereas Bukkit makes setEnabled protected so that subclasses can call
     * it.
     */
    final void setEnabled(boolean enabled) {
        if (this.enabled != enabled) {
            this.enabled = enabled;
            if (enabled) onEnable();
            else onDisable();
        }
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
