// Stand-in for the Bukkit API (see README): a configuration read from and written to a YAML file (SnakeYAML).
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.logging.Level;
import java.util.stream.Collectors;
import org.bukkit.Bukkit;
import org.bukkit.configuration.MemorySection;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.LoaderOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.constructor.SafeConstructor;

public class YamlConfiguration extends MemorySection {
    private final MemorySection defaults = new MemorySection() { };
    private final YamlConfigurationOptions options = new YamlConfigurationOptions();

    /** An empty configuration when the file is missing; an unreadable file is logged. */
    public static YamlConfiguration loadConfiguration(File file) {
        var config = new YamlConfiguration();
        try (var in = new FileInputStream(file)) {
            config.loadFromString(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (FileNotFoundException ignored) {
        } catch (IOException | RuntimeException e) {
            Bukkit.getLogger().log(Level.SEVERE, "Cannot load " + file, e);
        }
        return config;
    }

    /**
     * Comments in the text are dropped, while Bukkit reads a leading comment block as the header.
     */
    public void loadFromString(String contents) {
        Object loaded = new Yaml(new SafeConstructor(new LoaderOptions())).load(contents);
        map.clear();
        if (loaded != null) read((Map<?, ?>) loaded);
    }

    @Override
    protected Object getDefault(String path) {
        return defaults.get(path, null);
    }

    public void addDefault(String path, Object value) {
        defaults.set(path, value);
    }

    public YamlConfigurationOptions options() {
        return options;
    }

    public String saveToString() {
        if (options.copyDefaults()) {
            // Missing defaults are written into this configuration itself, so isSet is true for
            // them afterwards, while Bukkit only adds them to the output.
            for (String path : defaults.getKeys(true)) {
                if (!(defaults.get(path) instanceof MemorySection) && !isSet(path)) set(path, defaults.get(path));
            }
        }
        var dumper = new DumperOptions();
        dumper.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        dumper.setIndent(2);
        String dump = map.isEmpty() ? "" : new Yaml(dumper).dump(toMap());
        String header = options.header() == null ? ""
                : options.header().lines().map(line -> ("# " + line).strip() + "\n").collect(Collectors.joining()) + "\n";
        return header + dump;
    }

    public void save(File file) throws IOException {
        if (file.getParentFile() != null) Files.createDirectories(file.getParentFile().toPath());
        Files.writeString(file.toPath(), saveToString());
    }
}
