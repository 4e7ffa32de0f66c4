/*
 * Two independent static helpers. fromLegacy rewrites legacy color and format codes as MiniMessage
 * tag text, and color parses a named or hex color into an Adventure TextColor. TAGS holds an entry
 * for every lowercased code character that LEGACY_CODE can capture.
 */
package io.lumine.mythichud.api.util;

import java.util.Map;
import java.util.regex.Pattern;

import net.kyori.adventure.text.format.NamedTextColor;
import net.kyori.adventure.text.format.TextColor;

public final class ComponentUtil {
    /**
     * Matches '&' or '§' followed by one code character in either case; the k-o range covers k, l,
     * m, n and o, so every capture has an entry in TAGS.
     */
    private static final Pattern LEGACY_CODE = Pattern.compile("[&§]([0-9a-fk-orA-FK-OR])");
    private static final Map<Character, String> TAGS = Map.ofEntries(
            Map.entry('0', "black"), Map.entry('1', "dark_blue"), Map.entry('2', "dark_green"),
            Map.entry('3', "dark_aqua"), Map.entry('4', "dark_red"), Map.entry('5', "dark_purple"),
            Map.entry('6', "gold"), Map.entry('7', "gray"), Map.entry('8', "dark_gray"),
            Map.entry('9', "blue"), Map.entry('a', "green"), Map.entry('b', "aqua"),
            Map.entry('c', "red"), Map.entry('d', "light_purple"), Map.entry('e', "yellow"),
            Map.entry('f', "white"), Map.entry('k', "obfuscated"), Map.entry('l', "bold"),
            Map.entry('m', "strikethrough"), Map.entry('n', "underlined"), Map.entry('o', "italic"),
            Map.entry('r', "reset"));

    private ComponentUtil() {
    }

    /**
     * Turns legacy '&' and '§' formatting codes into MiniMessage tags, so "&aHi" becomes
     * "<green>Hi".
     */
    public static String fromLegacy(final String text) {
        // Only the code itself is replaced and no closing tags are added, so "&lBold &rplain"
        // becomes "<bold>Bold <reset>plain" and "&L" gives the same tag as "&l".
        return LEGACY_CODE.matcher(text).replaceAll(match -> "<" + TAGS.get(Character.toLowerCase(match.group(1).charAt(0))) + ">");
    }

    /**
     * A named color such as "red", or a hex color such as "#ff0000".
     */
    public static TextColor color(final String text) {
        // Only '#' followed by exactly six hex digits is read as hex. Any other text is looked up
        // as a lowercased color name, so "RED" works, but "#fff" goes to the name lookup, gets
        // null and throws below.
        final TextColor color = text.matches("#[0-9a-fA-F]{6}") ? TextColor.fromHexString(text) : NamedTextColor.NAMES.value(text.toLowerCase());
        if (color == null) throw new IllegalArgumentException("Invalid color: " + text);
        return color;
    }
}
