/*
 * Loads font definitions from every .yml file in the plugin's assets/font folder into a map and
 * answers lookups from it. Unlike the other loaders here, the map key is the YAML section name
 * lowercased at insertion, not a key read from the parsed object. Each reload starts from an empty
 * map.
 */
package io.lumine.mythichud.api.manager;

import io.lumine.mythichud.api.MythicHUD;
import io.lumine.mythichud.api.resourcepack.asset.font.PackFont;

import java.io.File;
import java.util.Collection;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.logging.Level;

import lombok.val;
import org.bukkit.configuration.file.YamlConfiguration;

public class FontManager {

    private final Map<String, PackFont> fonts;

    public FontManager() {
        fonts = new HashMap<>();
    }

    public void reload(MythicHUD hud) {
        fonts.clear();

        // A missing or unreadable folder makes listFiles return null, which leaves the map empty.
        val files = new File(hud.getDataFolder(), "assets/font").listFiles((dir, name) -> name.endsWith(".yml"));
        if (files != null) {
            for (val file : files) {
                val configuration = YamlConfiguration.loadConfiguration(file);
                for (val key : configuration.getKeys(false)) {
                    if (configuration.isConfigurationSection(key)) {
                        try {
                            // Lowercasing here matches the lowercasing in has and get, so a
                            // section named "Title" is found by get("title") or get("TITLE"). A
                            // repeated name replaces the earlier font.
                            fonts.put(key.toLowerCase(Locale.ROOT), new PackFont(configuration.getConfigurationSection(key)));
                        } catch (IllegalArgumentException e) {
                            // Only IllegalArgumentException is logged; other exceptions abort the
                            // reload partway.
                            hud.getLogger().log(Level.WARNING, "Could not load font '%s': %s".formatted(key, e.getMessage()));
                        }
                    }
                }
            }
        }
    }

    public boolean has(String key) {
        return fonts.containsKey(key.toLowerCase(Locale.ROOT));
    }

    public PackFont get(String key) {
        return fonts.get(key.toLowerCase(Locale.ROOT));
    }

    public Collection<PackFont> getFonts() {
        // A live view of the map that changes on the next reload.
        return fonts.values();
    }

}
