// Stand-in for the Bukkit runtime (see README): one class loader per plug-in jar; hands its data to JavaPlugin.
package org.bukkit.plugin.java;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import org.bukkit.plugin.PluginDescriptionFile;

final class PluginClassLoader extends URLClassLoader {
    final JavaPluginLoader loader;
    final PluginDescriptionFile description;
    final File dataFolder;
    final File file;

    PluginClassLoader(JavaPluginLoader loader, PluginDescriptionFile description, File dataFolder, File file) throws MalformedURLException {
        super(file.getName(), new URL[]{file.toURI().toURL()}, JavaPluginLoader.class.getClassLoader());
        this.loader = loader;
        this.description = description;
        this.dataFolder = dataFolder;
        this.file = file;
    }
}
