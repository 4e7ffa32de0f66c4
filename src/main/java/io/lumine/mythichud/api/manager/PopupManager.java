/*
 * Loads popup definitions from every .yml file in the plugin's popup folder into a map keyed by
 * each popup's own key, and answers lookups from it. Each reload empties the map first, so popups
 * removed from disk are gone afterwards, and lookups before the first reload find nothing.
 */
package io.lumine.mythichud.api.manager;

import io.lumine.mythichud.api.MythicHUD;
import io.lumine.mythichud.api.element.popup.HudPopup;

import java.io.File;
import java.util.Collection;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.logging.Level;

import lombok.val;
import org.bukkit.configuration.file.YamlConfiguration;

public class PopupManager {

    private final Map<String, HudPopup> popups;

    public PopupManager() {
        popups = new HashMap<>();
    }

    public void reload(MythicHUD hud) {
        popups.clear();

        // A missing or unreadable folder makes listFiles return null, which leaves the map empty.
        val files = new File(hud.getDataFolder(), "popup").listFiles((dir, name) -> name.endsWith(".yml"));
        if (files != null) {
            for (val file : files) {
                val configuration = YamlConfiguration.loadConfiguration(file);
                for (val key : configuration.getKeys(false)) {
                    if (configuration.isConfigurationSection(key)) {
                        try {
                            val popup = new HudPopup(configuration.getConfigurationSection(key));
                            // A popup whose key repeats an earlier one replaces it, and files are
                            // read in no fixed order.
                            popups.put(popup.getKey(), popup);
                        } catch (IllegalArgumentException e) {
                            // Only IllegalArgumentException is logged and skipped; other
                            // exceptions end the reload with the map partly filled.
                            hud.getLogger().log(Level.WARNING, "Could not load popup '%s': %s".formatted(key, e.getMessage()));
                        }
                    }
                }
            }
        }
    }

    public boolean has(String key) {
        // The query is lowercased in the root locale, so "Quest" and "quest" ask for the same
        // entry.
        return popups.containsKey(key.toLowerCase(Locale.ROOT));
    }

    public HudPopup get(String key) {
        return popups.get(key.toLowerCase(Locale.ROOT));
    }

    public Collection<HudPopup> getPopups() {
        // A live view of the map's values, which changes on the next reload.
        return popups.values();
    }

}
