// Stand-in for the Bukkit API (see README): a plug-in's plugin.yml.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.List;
import java.util.Map;
import org.yaml.snakeyaml.Yaml;

public final class PluginDescriptionFile {
    private final String name;
    private final String main;
    private final String version;
    private final String apiVersion;
    private final List<String> depend;
    private final List<String> softDepend;

    @SuppressWarnings("unchecked")
    public PluginDescriptionFile(InputStream stream) throws InvalidDescriptionException {
        Map<String, Object> map;
        try {
            map = new Yaml().load(stream);
        } catch (RuntimeException e) {
            throw new InvalidDescriptionException(e.getMessage());
        }
        if (map == null || map.get("name") == null || map.get("main") == null || map.get("version") == null) {
            throw new InvalidDescriptionException("name, main and version are required");
        }
        // Keeps the name exactly as written, unlike Bukkit, which turns spaces into underscores
        // and rejects names with characters other than letters, digits, underscores, dots and
        // hyphens.
        name = map.get("name").toString();
        main = map.get("main").toString();
        version = map.get("version").toString();
        apiVersion = map.get("api-version") == null ? null : map.get("api-version").toString();
        depend = (List<String>) map.getOrDefault("depend", List.of());
        softDepend = (List<String>) map.getOrDefault("softdepend", List.of());
    }

    public PluginDescriptionFile(String name, String version, String main) {
        this.name = name;
        this.version = version;
        this.main = main;
        this.apiVersion = null;
        this.depend = List.of();
        this.softDepend = List.of();
    }

    public String getName() {
        return name;
    }

    public String getMain() {
        return main;
    }

    public String getVersion() {
        return version;
    }

    public String getAPIVersion() {
        return apiVersion;
    }

    public List<String> getDepend() {
        return depend;
    }

    public List<String> getSoftDepend() {
        return softDepend;
    }

    public String getFullName() {
        return name + " v" + version;
    }
}
