// Stand-in for the Bukkit runtime (see README): loads, enables and disables plug-in jars.
package org.bukkit.plugin.java;

import java.io.File;
import java.util.jar.JarFile;
import java.util.logging.Level;
import org.bukkit.Server;
import org.bukkit.event.HandlerList;
import org.bukkit.plugin.InvalidDescriptionException;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginLoader;

public final class JavaPluginLoader implements PluginLoader {
    final Server server;

    public JavaPluginLoader(Server server) {
        this.server = server;
    }

    /** Reads plugin.yml, gives the jar its own class loader and instantiates the main class. */
    public JavaPlugin loadPlugin(File file) throws Exception {
        // Lets load failures escape as they are, unlike Bukkit, which wraps them in
        // InvalidPluginException.
        PluginDescriptionFile description;
        try (var jar = new JarFile(file)) {
            var entry = jar.getJarEntry("plugin.yml");
            if (entry == null) throw new InvalidDescriptionException("Jar does not contain plugin.yml");
            description = new PluginDescriptionFile(jar.getInputStream(entry));
        }
        var classLoader = new PluginClassLoader(this, description, new File(file.getParentFile(), description.getName()), file);
        return Class.forName(description.getMain(), true, classLoader).asSubclass(JavaPlugin.class).getDeclaredConstructor().newInstance();
    }

    @Override
    public void enablePlugin(Plugin plugin) {
        // Fires no PluginEnableEvent after enabling, unlike Bukkit's loader.
        if (plugin.isEnabled() || !(plugin instanceof JavaPlugin javaPlugin)) return;
        plugin.getLogger().info("Enabling " + plugin.getDescription().getFullName());
        try {
            javaPlugin.setEnabled(true);
        } catch (Throwable e) {
            server.getLogger().log(Level.SEVERE, "Error occurred while enabling " + plugin.getDescription().getFullName() + " (Is it up to date?)", e);
            disablePlugin(plugin);
        }
    }

    @Override
    public void disablePlugin(Plugin plugin) {
        // Fires no PluginDisableEvent and unregisters no services, unlike Bukkit's loader.
        if (!plugin.isEnabled() || !(plugin instanceof JavaPlugin javaPlugin)) return;
        plugin.getLogger().info("Disabling " + plugin.getDescription().getFullName());
        try {
            javaPlugin.setEnabled(false);
        } catch (Throwable e) {
            server.getLogger().log(Level.SEVERE, "Error occurred while disabling " + plugin.getDescription().getFullName() + " (Is it up to date?)", e);
        }
        server.getScheduler().cancelTasks(plugin);
        server.getAsyncScheduler().cancelTasks(plugin);
        HandlerList.unregisterAll(plugin);
    }
}
