package io.lumine.mythichud.api.resourcepack.asset.font;

import static org.junit.jupiter.api.Assertions.assertEquals;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.TextDecoration;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;

class PackFontTest {

    @Test
    void widthCountsGlyphsGapsBoldAndChildren() {
        var yaml = new YamlConfiguration();
        yaml.loadFromString("""
                test:
                  providers:
                    first:
                      type: space
                      advances: {"a": 5, " ": 4}
                    second:
                      type: space
                      advances: {"a": 9, "b": 3}
                """);
        var font = new PackFont(yaml.getConfigurationSection("test"));

        // a: 5 + 1 gap (the first provider wins), space: 4 and no gap, b: 3 + 1, minus the last gap
        assertEquals(13, font.getWidth(Component.text("a b")));
        // unknown code points, one per code point (the emoji is two chars), count as width 0 plus the gap
        assertEquals(1, font.getWidth(Component.text("z\uD83D\uDE00")));
        assertEquals(-1, font.getWidth(Component.empty()));

        // bold adds one per glyph and is inherited by children unless they turn it off
        var bold = Component.text("a").decorate(TextDecoration.BOLD)
                .append(Component.text("b"))
                .append(Component.text("b").decoration(TextDecoration.BOLD, false));
        assertEquals(7 + 5 + 4 - 1, font.getWidth(bold));
    }
}
