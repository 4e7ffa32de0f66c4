package io.lumine.mythichud.api.util;

import net.kyori.adventure.key.Key;
import net.kyori.adventure.text.Component;

/**
 * Moves the text cursor by a number of pixels with the glyphs of the pack's space font
 * (mythichud:space), which holds one glyph for every power of two up to 1024, in both directions.
 */
public enum NegativeSpace {
    MODERN(Key.key("mythichud", "space"), '\uF800', '\uF820');

    private static final int BITS = 11;

    private final Key font;
    private final char negative;
    private final char positive;

    NegativeSpace(final Key font, final char negative, final char positive) {
        this.font = font;
        this.negative = negative;
        this.positive = positive;
    }

    public Component space(final int pixels) {
        final StringBuilder builder = new StringBuilder();
        int remaining = Math.abs(pixels);
        final char base = pixels < 0 ? negative : positive;
        for (int bit = BITS - 1; bit >= 0; bit--) {
            while (remaining >= 1 << bit) {
                builder.append((char) (base + bit));
                remaining -= 1 << bit;
            }
        }
        return Component.text(builder.toString()).font(font);
    }
}
