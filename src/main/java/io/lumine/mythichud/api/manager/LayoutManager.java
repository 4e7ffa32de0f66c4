/*
 * Loads layout definitions from every .yml file in the plugin's layout folder, then resolves the
 * configured default layout names against them into an ordered list. The two steps must stay in
 * this order, because resolving defaults uses has and get on the freshly loaded map. Lookups
 * lowercase the query, and has also tolerates null.
 */
package io.lumine.mythichud.api.manager;

import io.lumine.mythichud.api.MythicHUD;
import io.lumine.mythichud.api.element.layout.HudLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.logging.Level;

import lombok.val;
import org.bukkit.configuration.file.YamlConfiguration;

public class LayoutManager {

    private final Map<String, HudLayout> layouts;
    /**
     * An ordered list of the configured default layouts. It can hold the same layout more than
     * once.
     */
    private final List<HudLayout> defaults;

    public LayoutManager() {
        layouts = new HashMap<>();
        defaults = new ArrayList<>();
    }

    public void reload(MythicHUD hud) {

        // Clearing first lets a reload drop layouts that were removed from disk.
        layouts.clear();

        val files = new File(hud.getDataFolder(), "layout").listFiles((dir, name) -> name.endsWith(".yml"));
        if (files != null) {
            for (val file : files) {
                val configuration = YamlConfiguration.loadConfiguration(file);
                for (val key : configuration.getKeys(false)) {
                    if (configuration.isConfigurationSection(key)) {
                        try {
                            // isConfigurationSection has already confirmed the section exists, so
                            // requireNonNull does not throw here.
                            val layout = new HudLayout(Objects.requireNonNull(configuration.getConfigurationSection(key)));
                            layouts.put(layout.getKey(), layout);
                        } catch (IllegalArgumentException e) {
                            // Only IllegalArgumentException is logged and skipped; any other
                            // exception stops the reload before defaults are rebuilt.
                            hud.getLogger().log(Level.WARNING, "Could not load layout '%s': %s".formatted(key, e.getMessage()));
                        }
                    }
                }
            }
        }

        // Defaults are rebuilt on every reload, so they never point at layout objects from an
        // earlier load.
        defaults.clear();
        if (!hud.config().layout().defaultLayouts().isEmpty()) {
            for (val key : hud.config().layout().defaultLayouts()) {
                // Unknown or null names are skipped without a warning. For example, with defaults
                // [main, missing, main] and only main loaded, the list becomes [main, main].
                if (key != null && has(key)) {
                    defaults.add(get(key));
                }
            }
        }

    }

    public boolean has(String key) {
        return key != null && layouts.containsKey(key.toLowerCase(Locale.ROOT));
    }

    public HudLayout get(String key) {
        return layouts.get(key.toLowerCase(Locale.ROOT));
    }

    public Collection<HudLayout> getDefaults() {
        // Returns the internal list itself, not a copy.
        return defaults;
    }

    public Collection<HudLayout> getLayouts() {
        return layouts.values();
    }

}
