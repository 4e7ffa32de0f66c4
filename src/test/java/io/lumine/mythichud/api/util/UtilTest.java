/*
 * Checks the text, number and boss bar helpers. Legacy & and § codes become MiniMessage tags, and
 * colours parse from a named colour or a #rrggbb hex. Numeric strings parse to an Optional, and
 * the modern negative space builds text in the mythichud:space font whose glyph advances add up to
 * the pixels asked for. Boss bar rows are offset 19 pixels per row above.
 */
package io.lumine.mythichud.api.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.kyori.adventure.key.Key;
import net.kyori.adventure.text.TextComponent;
import net.kyori.adventure.text.format.NamedTextColor;
import net.kyori.adventure.text.format.TextColor;
import net.kyori.adventure.text.format.TextDecoration;
import net.kyori.adventure.text.minimessage.MiniMessage;

import org.junit.jupiter.api.Test;

class UtilTest {

    @Test
    void legacyCodesBecomeMiniMessageTags() {
        // Codes are case-insensitive (§L gives bold) and &r gives reset. The unknown &z and the
        // trailing lone § pass through unchanged.
        assertEquals("<green>Hi <bold>there<reset> &z §", ComponentUtil.fromLegacy("&aHi §Lthere&r &z §"));
        var component = MiniMessage.miniMessage().deserialize(ComponentUtil.fromLegacy("&c&nX"));
        // The parsed result may be the styled component itself or a parent holding it as the first
        // child, so both shapes are accepted.
        var styled = component.children().isEmpty() ? component : component.children().get(0);
        assertEquals(NamedTextColor.RED, styled.color());
        assertEquals(TextDecoration.State.TRUE, styled.decoration(TextDecoration.UNDERLINED));
    }

    @Test
    void coloursAreNamedOrHex() {
        assertEquals(NamedTextColor.DARK_GREEN, ComponentUtil.color("DARK_GREEN"));
        assertEquals(TextColor.color(0x12AB34), ComponentUtil.color("#12ab34"));
        // An unknown colour name and a malformed hex both throw IllegalArgumentException.
        // Lowercase hex digits are accepted.
        assertThrows(IllegalArgumentException.class, () -> ComponentUtil.color("purple"));
        assertThrows(IllegalArgumentException.class, () -> ComponentUtil.color("#zzzzzz"));
    }

    @Test
    void numbersAreParsedOrEmpty() {
        // Surrounding whitespace is ignored. Unparsable, empty and null input give an empty
        // Optional instead of throwing.
        assertEquals(Optional.of(12.5), MathUtil.toDouble(" 12.5 "));
        assertEquals(Optional.empty(), MathUtil.toDouble("twelve"));
        assertEquals(Optional.empty(), MathUtil.toDouble(""));
        assertEquals(Optional.empty(), MathUtil.toDouble(null));
    }

    @Test
    void spacesMoveTheCursorByExactlyTheirPixels() throws Exception {
        Map<Integer, Integer> advances = new HashMap<>();
        // Reads the first provider's "advances" object from the bundled space font, keyed by each
        // character's code point.
        try (var reader = new InputStreamReader(getClass().getResourceAsStream("/default/pack/mythichud/font/space.json"), StandardCharsets.UTF_8)) {
            var provider = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonArray("providers").get(0).getAsJsonObject();
            provider.getAsJsonObject("advances").entrySet().forEach(e -> advances.put(e.getKey().codePointAt(0), e.getValue().getAsInt()));
        }
        // Each amount must come out exact, including 0, negatives and 5000. Summing the advances
        // of every code point checks the total, not how it is split into glyphs.
        for (int pixels : new int[] {0, 1, -1, 7, -300, 1023, -1024, 2047, 5000}) {
            var space = (TextComponent) NegativeSpace.MODERN.space(pixels);
            assertEquals(Key.key("mythichud", "space"), space.font());
            // A code point missing from the table gives null from the map, and unboxing it throws,
            // so unknown glyphs fail the test too.
            assertEquals(pixels, space.content().codePoints().map(advances::get).sum(), "space(" + pixels + ")");
        }
    }

    @Test
    void hudRowOffsetIsNineteenPixelsPerRowAboveIt() {
        // Row 1 has no offset, and each further row adds 19 pixels: (4-1)*19 = 57.
        assertEquals(0, BossBarUtil.getOffset(1));
        assertEquals(57, BossBarUtil.getOffset(4));
    }
}
