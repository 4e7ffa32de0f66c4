// Stand-in for Minecraft 1.19.4 server internals (see README): a boss bar's state.
package net.minecraft.world;

import java.util.UUID;

import net.minecraft.network.chat.IChatBaseComponent;

public abstract class BossBattle {
    private final UUID h;
    public IChatBaseComponent a;
    public float b;
    public BarColor c;
    public BarStyle d;
    /** Darken the screen. */
    public boolean e;
    /** Play boss music (the dragon bar). */
    public boolean f;
    /** Create fog. */
    public boolean g;

    public BossBattle(UUID id, IChatBaseComponent name, BarColor color, BarStyle style) {
        this.h = id;
        this.a = name;
        this.b = 1.0F;
        this.c = color;
        this.d = style;
    }

    public UUID i() {
        return h;
    }

    /**
     * The game's setters return the bar for chaining, and its server bar sends a packet on each
     * change; these only set the field.
     */
    public void a(boolean darkenScreen) {
        this.e = darkenScreen;
    }

    public void b(boolean playMusic) {
        this.f = playMusic;
    }

    public void c(boolean createFog) {
        this.g = createFog;
    }

    public enum BarColor {
        PINK, BLUE, RED, GREEN, YELLOW, PURPLE, WHITE;

        public static final BarColor a = PINK;
        public static final BarColor b = BLUE;
        public static final BarColor c = RED;
        public static final BarColor d = GREEN;
        public static final BarColor e = YELLOW;
        public static final BarColor f = PURPLE;
        public static final BarColor g = WHITE;
    }

    public enum BarStyle {
        PROGRESS, NOTCHED_6, NOTCHED_10, NOTCHED_12, NOTCHED_20;

        public static final BarStyle a = PROGRESS;
        public static final BarStyle b = NOTCHED_6;
        public static final BarStyle c = NOTCHED_10;
        public static final BarStyle d = NOTCHED_12;
        public static final BarStyle e = NOTCHED_20;
    }
}
