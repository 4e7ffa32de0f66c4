// Stand-in for the PlaceholderAPI plug-in's API (see README): resolves the player placeholders the default files use.
package me.clip.placeholderapi;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.attribute.Attribute;
import org.bukkit.entity.Player;

public final class PlaceholderAPI {
    private static final Pattern PLACEHOLDER = Pattern.compile("%([^%\\s]+)%");

    private PlaceholderAPI() {
    }

    /** Replaces the known %player_...% placeholders; unknown ones stay as they are. Whole numbers print without decimals. */
    public static String setPlaceholders(Player player, String text) {
        Matcher matcher = PLACEHOLDER.matcher(text);
        StringBuilder result = new StringBuilder();
        while (matcher.find()) {
            Object value = switch (matcher.group(1)) {
                case "player_name" -> player.getName();
                case "player_health" -> number(player.getHealth());
                case "player_max_health" -> number(player.getAttribute(Attribute.GENERIC_MAX_HEALTH).getValue());
                case "player_food_level" -> player.getFoodLevel();
                case "player_level" -> player.getLevel();
                case "player_exp" -> number(player.getExp());
                case "player_gamemode" -> player.getGameMode();
                default -> matcher.group();
            };
            matcher.appendReplacement(result, Matcher.quoteReplacement(String.valueOf(value)));
        }
        return matcher.appendTail(result).toString();
    }

    private static String number(double value) {
        return value == Math.rint(value) ? String.valueOf((long) value) : String.valueOf(value);
    }
}
