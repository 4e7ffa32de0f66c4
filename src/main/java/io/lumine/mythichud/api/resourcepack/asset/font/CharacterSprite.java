package io.lumine.mythichud.api.resourcepack.asset.font;

/**
 * One glyph of a font: its code point and its advance in pixels.
 */
public final class CharacterSprite {
    public static final CharacterSprite NULL = new CharacterSprite(0, 0);

    private final int codePoint;
    private final int width;

    public CharacterSprite(final int codePoint, final int width) {
        this.codePoint = codePoint;
        this.width = width;
    }

    public int getCodePoint() {
        return codePoint;
    }

    public int getWidth() {
        return width;
    }
}
