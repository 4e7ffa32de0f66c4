// Stand-in for the Bukkit API (see README): a namespace:key pair.
package org.bukkit;

import java.util.Locale;
import java.util.Objects;
import org.bukkit.plugin.Plugin;

public final class NamespacedKey {
    private final String namespace;
    private final String key;

    /**
     * Bukkit also lowercases the key here and rejects keys of 256 or more characters; this stub
     * does neither.
     */
    public NamespacedKey(Plugin plugin, String key) {
        this(plugin.getName().toLowerCase(Locale.ROOT), key);
    }

    private NamespacedKey(String namespace, String key) {
        if (!namespace.matches("[a-z0-9._-]+") || !key.matches("[a-z0-9/._-]+")) {
            throw new IllegalArgumentException("Invalid key. Must be [a-z0-9/._-]: " + namespace + ":" + key);
        }
        this.namespace = namespace;
        this.key = key;
    }

    /** "key" or ":key" takes the plug-in's namespace; null when the string is not a valid key. */
    public static NamespacedKey fromString(String string, Plugin defaultNamespace) {
        // Bukkit throws on an empty string; this stub returns null for it.
        int colon = string.indexOf(':');
        String namespace = colon < 0 ? "" : string.substring(0, colon);
        if (namespace.isEmpty()) {
            namespace = defaultNamespace != null ? defaultNamespace.getName().toLowerCase(Locale.ROOT) : "minecraft";
        }
        try {
            return new NamespacedKey(namespace, string.substring(colon + 1));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public String getNamespace() {
        return namespace;
    }

    public String getKey() {
        return key;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof NamespacedKey other && namespace.equals(other.namespace) && key.equals(other.key);
    }

    @Override
    public int hashCode() {
        return Objects.hash(namespace, key);
    }

    @Override
    public String toString() {
        return namespace + ":" + key;
    }
}
