/*
 * Binds one YAML file to a Configurate-mapped class. reload reads the file and maps its root node
 * into an instance, get hands out that instance, and save writes the instance back through the
 * same node. Headers are preserved and nodes are written in block style. reload must run first,
 * because get and save check that state and throw otherwise.
 */
package io.lumine.mythichud.config;

import com.google.common.base.Preconditions;

import java.io.File;
import java.util.function.UnaryOperator;

import org.spongepowered.configurate.ConfigurateException;
import org.spongepowered.configurate.ConfigurationNode;
import org.spongepowered.configurate.ConfigurationOptions;
import org.spongepowered.configurate.loader.HeaderMode;
import org.spongepowered.configurate.yaml.NodeStyle;
import org.spongepowered.configurate.yaml.YamlConfigurationLoader;

public class Configuration<T> {

    private final File location;
    private final Class<T> type;
    private final YamlConfigurationLoader loader;

    private ConfigurationNode node = null;
    private T instance = null;
    public Configuration(File location, Class<T> type) {
        this(location, type, UnaryOperator.identity());
    }

    public Configuration(File location, Class<T> type, UnaryOperator<ConfigurationOptions> operator) {
        this.location = location;
        // Only a directory is rejected, so a file that does not exist yet is accepted and reload
        // can create it.
        Preconditions.checkArgument(!location.isDirectory(), "Configuration location '%s' is a directory!", location);
        this.type = type;
        this.loader = YamlConfigurationLoader.builder()
                .headerMode(HeaderMode.PRESERVE)
                .nodeStyle(NodeStyle.BLOCK)
                .file(location)
                .defaultOptions(operator).build();
    }

    public File getLocation() {
        return this.location;
    }

    public T get() {
        Preconditions.checkState(this.instance != null, "Configuration has not been loaded!");

        return this.instance;
    }

    public void reload(boolean saveIfMissing) throws ConfigurateException {
        try {
            this.node = this.loader.load();
            this.instance = this.node.get(this.type);

            // This check comes after loading and mapping, so a missing file is created holding the
            // mapped class's defaults.
            if (saveIfMissing && !this.location.exists()) {
                this.save();
            }
        } catch (Throwable e) {
            // Checked exceptions pass through unwrapped, so callers still see the original
            // ConfigurateException type.
            throw sneakyThrow(e);
        }
    }

    public void save() throws ConfigurateException {
        try {
            Preconditions.checkState(this.node != null);
            Preconditions.checkState(this.instance != null);
            this.node.set(this.type, this.instance);
            this.loader.save(this.node);
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * The cast to the erased type T is unchecked, which lets a checked exception be thrown without
     * being wrapped or declared.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }
}
