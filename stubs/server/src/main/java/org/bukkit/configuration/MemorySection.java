// Stand-in for the Bukkit API (see README): a configuration section kept in memory, in insertion order.
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MemorySection implements ConfigurationSection {
    protected final Map<String, Object> map = new LinkedHashMap<>();
    private final String name;

    protected MemorySection() {
        this("");
    }

    protected MemorySection(String name) {
        this.name = name;
    }

    /** The default for a path; only a whole configuration has defaults. */
    protected Object getDefault(String path) {
        // Sections made inside a configuration have no defaults here, unlike Bukkit, where a
        // nested section looks up its full path in the root's defaults.
        return null;
    }

    @Override
    public Set<String> getKeys(boolean deep) {
        // Keys of the defaults are never added, while Bukkit adds them when the root's
        // copyDefaults option is on.
        Set<String> keys = new LinkedHashSet<>();
        map.forEach((key, value) -> {
            keys.add(key);
            if (deep && value instanceof MemorySection section) {
                section.getKeys(true).forEach(k -> keys.add(key + "." + k));
            }
        });
        return keys;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public boolean contains(String path) {
        return get(path) != null;
    }

    @Override
    public boolean isSet(String path) {
        // Ignores copyDefaults, while Bukkit's isSet also counts defaults when that option is on.
        return get(path, null) != null;
    }

    @Override
    public Object get(String path) {
        return get(path, getDefault(path));
    }

    @Override
    public Object get(String path, Object def) {
        if (path.isEmpty()) return this;
        // The separator is always '.', where Bukkit takes it from the root's options.
        int dot = path.lastIndexOf('.');
        MemorySection section = dot < 0 ? this : sectionAt(path.substring(0, dot), false);
        Object value = section == null ? null : section.map.get(path.substring(dot + 1));
        return value == null ? def : value;
    }

    @Override
    public void set(String path, Object value) {
        int dot = path.lastIndexOf('.');
        MemorySection section = dot < 0 ? this : sectionAt(path.substring(0, dot), value != null);
        if (section == null) return;
        if (value == null) section.map.remove(path.substring(dot + 1));
        else section.map.put(path.substring(dot + 1), value);
    }

    private MemorySection sectionAt(String path, boolean create) {
        MemorySection section = this;
        for (String part : path.split("\\.", -1)) {
            Object value = section.map.get(part);
            if (value instanceof MemorySection child) {
                section = child;
            } else if (create) {
                var child = new MemorySection(part);
                section.map.put(part, child);
                section = child;
            } else {
                return null;
            }
        }
        return section;
    }

    /** Reads a map loaded from YAML into this section, maps becoming sections. */
    protected void read(Map<?, ?> values) {
        values.forEach((key, value) -> {
            if (value instanceof Map<?, ?> child) {
                var section = new MemorySection(String.valueOf(key));
                section.read(child);
                map.put(String.valueOf(key), section);
            } else {
                map.put(String.valueOf(key), value);
            }
        });
    }

    /** This section as plain maps, for writing YAML. */
    protected Map<String, Object> toMap() {
        Map<String, Object> result = new LinkedHashMap<>();
        map.forEach((key, value) -> result.put(key, value instanceof MemorySection section ? section.toMap() : value));
        return result;
    }

    @Override
    public String getString(String path) {
        Object def = getDefault(path);
        return getString(path, def != null ? def.toString() : null);
    }

    @Override
    public String getString(String path, String def) {
        Object value = get(path, def);
        return value != null ? value.toString() : def;
    }

    @Override
    public boolean isString(String path) {
        return get(path) instanceof String;
    }

    @Override
    public int getInt(String path) {
        return getInt(path, getDefault(path) instanceof Number n ? n.intValue() : 0);
    }

    @Override
    public int getInt(String path, int def) {
        return get(path, def) instanceof Number n ? n.intValue() : def;
    }

    @Override
    public boolean getBoolean(String path) {
        return getBoolean(path, getDefault(path) instanceof Boolean b && b);
    }

    @Override
    public boolean getBoolean(String path, boolean def) {
        return get(path, def) instanceof Boolean b ? b : def;
    }

    @Override
    public double getDouble(String path) {
        return getDouble(path, getDefault(path) instanceof Number n ? n.doubleValue() : 0);
    }

    @Override
    public double getDouble(String path, double def) {
        return get(path, def) instanceof Number n ? n.doubleValue() : def;
    }

    @Override
    public boolean isList(String path) {
        return get(path) instanceof List;
    }

    /** Strings, numbers, booleans and characters of the list as text; other entries are left out. */
    @Override
    public List<String> getStringList(String path) {
        List<String> result = new ArrayList<>();
        if (get(path) instanceof List<?> list) {
            for (Object object : list) {
                if (object instanceof String || object instanceof Number || object instanceof Boolean || object instanceof Character) {
                    result.add(String.valueOf(object));
                }
            }
        }
        return result;
    }

    @Override
    public boolean isConfigurationSection(String path) {
        return get(path) instanceof ConfigurationSection;
    }

    @Override
    public ConfigurationSection getConfigurationSection(String path) {
        // A section that exists only in the defaults gives null, where Bukkit creates an empty
        // section at that path.
        return get(path, null) instanceof ConfigurationSection section ? section : null;
    }
}
