/*
 * Resolves PlaceholderAPI placeholders in text for the holder's player.
 */
package io.lumine.mythichud.comp.parser;

import io.lumine.mythichud.api.HudHolder;
import io.lumine.mythichud.api.MythicHUD;
import io.lumine.mythichud.api.util.Parser;

import me.clip.placeholderapi.PlaceholderAPI;

import org.jetbrains.annotations.NotNull;

public class PlaceholderAPIParser implements Parser {

    @Override
    public String parse(@NotNull HudHolder holder, @NotNull String text) {
        try {
            return PlaceholderAPI.setPlaceholders(holder.player(), text);
        } catch (RuntimeException e) {
            // Any runtime failure is logged with the text, the player name and a stack trace, and
            // an empty string is returned so the caller gets blank output instead of an exception.
            MythicHUD.getInstance().getLogger().warning("Failed to parse placeholder '%s' for '%s'".formatted(text, holder.player().getName()));
            e.printStackTrace();
            return "";
        }
    }

}
