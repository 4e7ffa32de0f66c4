/*
 * Declares reloading against the plugin instance and sending a keyed message to a command sender,
 * with a prefix flag and an optional placeholder map.
 */
package io.lumine.mythichud.api.manager.language;

import io.lumine.mythichud.api.MythicHUD;

import java.util.Map;

import org.bukkit.command.CommandSender;

public interface LanguageManager {
    void reload(final MythicHUD plugin);

    void sendMessage(final CommandSender sender, final String key, final boolean prefix);

    void sendMessage(
        final CommandSender sender,
        final String key,
        final boolean prefix,
        final Map<String, String> placeholders
    );
}
