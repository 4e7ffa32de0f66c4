/*
 * Loads chat messages from every .yml file in the plugin's language folder into one key-to-text
 * map and sends them to command senders as MiniMessage components. reload must run before
 * sendMessage can find any key; until then, and for unknown keys, senders get a red fallback. The
 * three-argument sendMessage forwards with an empty placeholder map, so both paths share the
 * prefix lookup and the one-time missing-key warning.
 */
package io.lumine.mythichud.manager.language;

import io.lumine.mythichud.api.MythicHUD;
import io.lumine.mythichud.api.manager.language.LanguageManager;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.minimessage.MiniMessage;
import net.kyori.adventure.text.minimessage.tag.resolver.Placeholder;
import net.kyori.adventure.text.minimessage.tag.resolver.TagResolver;

import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;

public class PaperLanguageManager implements LanguageManager {

    /**
     * Set after the first missing-key warning and never cleared, not even by reload, so each
     * manager logs at most one such warning.
     */
    private boolean hasWarned = false;
    private final MiniMessage miniMessage = MiniMessage.miniMessage();
    private final Logger logger;
    private final Map<String, String> messages = new HashMap<>();

    public PaperLanguageManager(MythicHUD plugin) {
        this.logger = plugin.getLogger();
    }

    @Override
    public void reload(MythicHUD plugin) {
        // Clearing first drops keys that were removed from disk since the last reload.
        this.messages.clear();
        var dir = new File(plugin.getDataFolder(), "language");
        // Keys from all files share one map, so a key repeated in another file overwrites the
        // earlier value, and listFiles gives no fixed order between files.
        var files = dir.listFiles((file, name) -> name.endsWith(".yml"));

        // listFiles returns null when the folder is missing or is not a directory; the map then
        // stays empty.
        if (files != null) {
            for (var file : files) {
                var config = YamlConfiguration.loadConfiguration(file);

                for (var key : config.getKeys(false)) {
                    // A list becomes one multi-line message, e.g. [a, b] gives "a\nb"; a value
                    // that is neither a list nor a string, such as a number or a section, is
                    // stored as an empty string, which sendMessage then skips.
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
        // && binds tighter than ||, so a missing key still sends the fallback, while an empty
        // value or the literal text "[]" sends nothing; setting a key to an empty string or empty
        // list therefore silences it.
        if (message == null || !message.isEmpty() && !message.equals("[]")) {
            String out;
            if (message == null) {
                if (!hasWarned) {
                    this.logger.log(Level.WARNING, "Message Missing: " + key);
                    this.logger.log(Level.WARNING, "You should either add this field yourself to your language.yml or refresh it.");
                    hasWarned = true;
                }

                // The fallback gets no prefix.
                out = "<red>?!?";
            } else {
                out = prefix + message;
            }

            Component messageComponent;
            if (!placeholders.isEmpty()) {
                // Placeholder.unparsed inserts each value as literal text, so a value like
                // "<bold>Bob" for the tag <player> shows its angle brackets instead of turning
                // bold.
                var parsed = TagResolver
                        .builder()
                        .resolvers(placeholders.entrySet().stream().map(entry -> Placeholder.unparsed(entry.getKey(), entry.getValue())).toList());
                messageComponent = this.miniMessage.deserialize(out, parsed.build());
            } else {
                messageComponent = this.miniMessage.deserialize(out);
            }
            sender.sendMessage(messageComponent);

        }
    }
}
