/*
 * Loads HUD asset definitions from every .yml file in the plugin's assets/hud folder into a map
 * keyed by each asset's own key, and answers lookups from it. reload empties the map first, so
 * nothing is found before the first reload, and assets removed from disk disappear on the next
 * one.
 */
package io.lumine.mythichud.api.manager;

import io.lumine.mythichud.api.MythicHUD;
import io.lumine.mythichud.api.hud.HudAsset;

import java.io.File;
import java.util.Collection;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.logging.Level;

import lombok.val;
import org.bukkit.configuration.file.YamlConfiguration;

public class AssetManager {

    private final Map<String, HudAsset> assets;

    public AssetManager() {
        assets = new HashMap<>();
    }

    public void reload(MythicHUD hud) {
        assets.clear();

        // listFiles returns null when the folder is missing or unreadable; the null check then
        // leaves the registry empty.
        val files = new File(hud.getDataFolder(), "assets/hud").listFiles((dir, name) -> name.endsWith(".yml"));
        if (files != null) {
            for (val file : files) {
                val configuration = YamlConfiguration.loadConfiguration(file);
                for (val key : configuration.getKeys(false)) {
                    if (configuration.isConfigurationSection(key)) {
                        try {
                            val asset = new HudAsset(configuration.getConfigurationSection(key));
                            // A repeated key replaces the earlier asset, and listFiles gives no
                            // fixed file order.
                            assets.put(asset.getKey(), asset);
                        } catch (IllegalArgumentException e) {
                            // Only IllegalArgumentException is logged and skipped; any other
                            // exception ends the reload with the map partly filled.
                            hud.getLogger().log(Level.WARNING, "Could not load asset '%s': %s".formatted(key, e.getMessage()));
                        }
                    }
                }
            }
        }
    }

    public boolean has(String key) {
        // The query is lowercased in the root locale, so "Bar" and "bar" ask for the same entry.
        return assets.containsKey(key.toLowerCase(Locale.ROOT));
    }

    public HudAsset get(String key) {
        return assets.get(key.toLowerCase(Locale.ROOT));
    }

    public Collection<HudAsset> getAssets() {
        // This is the map's live values view, so it changes with the next reload.
        return assets.values();
    }

}
