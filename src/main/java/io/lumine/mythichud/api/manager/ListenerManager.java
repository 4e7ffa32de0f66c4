package io.lumine.mythichud.api.manager;

import io.lumine.mythichud.api.MythicHUD;
import io.lumine.mythichud.api.hud.layer.listener.LayerListener;
import io.lumine.mythichud.api.hud.layer.listener.PlaceholderListener;
import io.lumine.mythichud.api.hud.layer.listener.ProvidedListener;

import java.io.File;
import java.util.Collection;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import lombok.val;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Builds a name-keyed registry of layer listeners from two sources: PlaceholderListener entries
 * read from every .yml file in the plugin's listeners folder, and each value of ProvidedListener.
 * It also keeps a separate array holding just the file-defined listeners. Both are replaced on
 * each reload, and the array is null until the first reload.
 */
public class ListenerManager {

    private final Map<String, LayerListener> listeners;
    /**
     * A snapshot of the file-defined listeners from the last reload. It is not updated when the
     * map changes later.
     */
    private LayerListener[] placeholderListeners;

    public ListenerManager() {
        listeners = new HashMap<>();
    }

    public void reload(MythicHUD hud) {
        listeners.clear();

        val files = new File(hud.getDataFolder(), "listeners").listFiles((dir, name) -> name.endsWith(".yml"));
        if (files != null) {
            for (val file : files) {
                val config = YamlConfiguration.loadConfiguration(file);
                for (val key : config.getKeys(false)) {
                    if (config.isConfigurationSection(key)) {
                        // No exception is caught here, so a definition that fails to parse stops
                        // the whole reload. The array then keeps its previous contents, and the
                        // built-in listeners are not added.
                        val listener = new PlaceholderListener(config.getConfigurationSection(key));
                        listeners.put(listener.getKey(), listener);
                    }
                }
            }
        }

        // Only file-defined listeners count as placeholder listeners; built-in ones are added afterwards
        placeholderListeners = listeners.values().toArray(new LayerListener[0]);

        for(val listener : ProvidedListener.values()) {
            // A provided listener replaces a file listener with the same key in the map, while the
            // array still holds the file version.
            listeners.put(listener.getKey(), listener);
        }
    }

    public boolean has(String key) {
        return listeners.containsKey(key.toLowerCase(Locale.ROOT));
    }

    public LayerListener get(String key) {
        return listeners.get(key.toLowerCase(Locale.ROOT));
    }

    public Collection<LayerListener> getListeners() {
        return listeners.values();
    }

    public LayerListener[] getPlaceholderListeners() {
        // Returns the stored array itself, so a caller that writes to it changes what later
        // callers see.
        return placeholderListeners;
    }

}
