package io.lumine.mythichud.api.util;

public final class BossBarUtil {
    /**
     * Height in pixels of one boss bar row, bar and title together.
     */
    public static final int ROW_HEIGHT = 19;

    private BossBarUtil() {
    }

    /**
     * The pixel distance from the first boss bar row down to the HUD bar's row, for a 1-based
     * position.
     */
    public static int getOffset(final int hudPosition) {
        return (hudPosition - 1) * ROW_HEIGHT;
    }
}
