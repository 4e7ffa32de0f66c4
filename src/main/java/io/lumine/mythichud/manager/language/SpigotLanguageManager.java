/*
 * Loads messages the same way as the Paper language manager, merging every .yml in the plugin's
 * language folder into one key-to-text map, but sends plain strings instead of components. reload
 * fills the map; sendMessage looks up a key, prepends the "prefix" entry on request, and swaps
 * <name> placeholders by text replacement. Missing keys produce the fallback text "<red>?!?" and a
 * single warning per manager.
 */
package io.lumine.mythichud.manager.language;

import io.lumine.mythichud.api.MythicHUD;
import io.lumine.mythichud.api.manager.language.LanguageManager;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;

public class SpigotLanguageManager implements LanguageManager {

    /**
     * Flips once and is never reset, reload included, so only the first missing key is logged.
     */
    private boolean hasWarned = false;
    private final Logger logger;
    private final Map<String, String> messages = new HashMap<>();

    public SpigotLanguageManager(MythicHUD plugin) {
        this.logger = plugin.getLogger();
    }

    @Override
    public void reload(MythicHUD plugin) {
        this.messages.clear();
        var dir = new File(plugin.getDataFolder(), "language");
        var files = dir.listFiles((file, name) -> name.endsWith(".yml"));

        if (files != null) {
            for (var file : files) {
                var config = YamlConfiguration.loadConfiguration(file);

                for (var key : config.getKeys(false)) {
                    // Values that are neither a list nor a string become an empty string and are
                    // then never sent; a list like [a, b] becomes "a\nb".
                    var value = "";
                    if (config.isList(key)) {
                        value = String.join("\n", config.getStringList(key));
                    } else if (config.isString(key)) {
                        value = config.getString(key);
                    }

                    this.messages.put(key, value);
                }
            }
        }
    }

    @Override
    public void sendMessage(CommandSender sender, String key, boolean addPrefix) {
        this.sendMessage(sender, key, addPrefix, Map.of());
    }

    @Override
    public void sendMessage(CommandSender sender, String key, boolean addPrefix, Map<String, String> placeholders) {
        var prefix = addPrefix ? this.messages.getOrDefault("prefix", "") : "";
        var message = this.messages.get(key);
        // A missing key still sends the fallback, while an empty value or the text "[]" sends
        // nothing.
        if (message == null || !message.isEmpty() && !message.equals("[]")) {
            String out;
            if (message == null) {
                if (!hasWarned) {
                    this.logger.log(Level.WARNING, "Message Missing: " + key);
                    this.logger.log(Level.WARNING, "You should either add this field yourself to your language.yml or refresh it.");
                    hasWarned = true;
                }

                // No MiniMessage parsing follows, so this fallback and any other tags reach the
                // sender exactly as written.
                out = "<red>?!?";
            } else {
                out = prefix + message;
            }

            // Plain text replacement of <key> tags
            if (!placeholders.isEmpty()) {
                for (var entry : placeholders.entrySet()) {
                    // Entries are applied one at a time in map order, so a value that itself
                    // contains "<other>" can be replaced again by a later entry. Example: message
                    // "Hi <player>" with player=Bob gives "Hi Bob".
                    out = out.replace("<" + entry.getKey() + ">", entry.getValue());
                }
            }
            sender.sendMessage(out);
        }
    }
}
