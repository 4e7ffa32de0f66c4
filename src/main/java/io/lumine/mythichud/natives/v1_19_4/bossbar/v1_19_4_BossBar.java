/*
 * Extends the server's BossBattle so that boss bar state can be rebuilt from packet bytes, merged,
 * re-keyed under another UUID and turned back into packets. fromPacket decodes only the fields an
 * operation carries and fills the rest with defaults. merge then copies just those fields into an
 * existing bar, so the defaults never overwrite real state. withId and toPacket together let the
 * same bar be resent under a different UUID.
 */
package io.lumine.mythichud.natives.v1_19_4.bossbar;

import io.lumine.mythichud.natives.v1_19_4.Natives;

import java.util.Objects;
import java.util.UUID;

import net.kyori.adventure.text.Component;
import net.minecraft.network.PacketDataSerializer;
import net.minecraft.network.chat.IChatBaseComponent;
import net.minecraft.network.protocol.game.PacketPlayOutBoss;
import net.minecraft.world.BossBattle;

import org.jetbrains.annotations.NotNull;

public class v1_19_4_BossBar extends BossBattle {

    /**
     * Bit values in the flags byte; the six-argument constructor and withId both rely on these
     * masks.
     */
    private static final byte DARKEN_SCREEN_MASK = 1;
    private static final byte DRAGON_BAR_MASK = 2;
    private static final byte CREATE_FOG_MASK = 4;
    static final IChatBaseComponent DEFAULT_NAME = IChatBaseComponent.h();
    static final BarColor DEFAULT_COLOR = BarColor.a;
    static final BarStyle DEFAULT_OVERLAY = BarStyle.a;
    static final byte DEFAULT_FLAGS = 0;

    /**
     * Handlers look operations up with values()[operationId], so the order of these constants is
     * the wire numbering and must not change.
     */
    public enum Operation {
        ADD,
        REMOVE,
        UPDATE_PROGRESS,
        UPDATE_NAME,
        UPDATE_STYLE,
        UPDATE_PROPERTIES,
    }

    public v1_19_4_BossBar(UUID uuid, Component name) {
        this(
                uuid,
                Objects.requireNonNull(Natives.nms(name)),
                DEFAULT_COLOR,
                DEFAULT_OVERLAY
        );
    }

    public v1_19_4_BossBar(UUID uuid, IChatBaseComponent name, BarColor color, BarStyle style) {
        super(uuid, name, color, style);
    }

    /**
     * Example: flags 5 (binary 101) passes true to a, false to b and true to c.
     */
    public v1_19_4_BossBar(UUID uuid, IChatBaseComponent name, BarColor color, BarStyle style, float progress, byte flags) {
        this(uuid, name, color, style);
        this.b = progress;
        this.a((flags & DARKEN_SCREEN_MASK) > 0);
        this.b((flags & DRAGON_BAR_MASK) > 0);
        this.c((flags & CREATE_FOG_MASK) > 0);
    }

    /**
     * Reassembles a flags byte from e, f and g using the same masks, then copies a, c, d and b
     * into a new bar under the given UUID.
     */
    public v1_19_4_BossBar withId(UUID uuid) {
        byte flags = 0;
        if (e)
            flags |= DARKEN_SCREEN_MASK;
        if (f)
            flags |= DRAGON_BAR_MASK;
        if (g)
            flags |= CREATE_FOG_MASK;

        return new v1_19_4_BossBar(uuid, a, c, d, b, flags);
    }

    /**
     * Copies only what the operation changes; REMOVE has no case, so merging it leaves this bar
     * untouched.
     */
    public void merge(v1_19_4_BossBar other, Operation operation) {
        switch (operation) {
            case ADD -> {
                this.a = other.a;
                this.c = other.c;
                this.d = other.d;
                this.b = other.b;
                e = other.e;
                f = other.f;
                g = other.g;
            }
            case UPDATE_NAME -> this.a = other.a;
            case UPDATE_PROGRESS -> this.b = other.b;
            case UPDATE_STYLE -> {
                this.c = other.c;
                this.d = other.d;
            }
            case UPDATE_PROPERTIES -> {
                e = other.e;
                f = other.f;
                g = other.g;
            }
        }
    }

    public void merge(UUID uuid, Operation operation, PacketDataSerializer packet) {
        this.merge(v1_19_4_BossBar.fromPacket(uuid, operation, packet), operation);
    }

    @NotNull
    public PacketPlayOutBoss toPacket(Operation operation) {
        return switch (operation) {
            case ADD -> PacketPlayOutBoss.a(this);
            // REMOVE is built from i() rather than from the bar itself.
            case REMOVE -> PacketPlayOutBoss.a(this.i());
            case UPDATE_PROGRESS -> PacketPlayOutBoss.b(this);
            case UPDATE_NAME -> PacketPlayOutBoss.c(this);
            case UPDATE_STYLE -> PacketPlayOutBoss.d(this);
            case UPDATE_PROPERTIES -> PacketPlayOutBoss.e(this);
        };
    }

    @NotNull
    public static v1_19_4_BossBar fromPacket(UUID uuid, Operation operation, PacketDataSerializer packet) {
        // Values are read from the buffer in sequence, so the order of the reads in each case must
        // not be rearranged.
        return switch (operation) {
            // ADD reads, in order: the name component from l(), the progress as a float, two enum
            // values typed to BarColor and BarStyle, and the flags byte.
            case ADD -> {
                final IChatBaseComponent component = packet.l();
                final float progress = packet.readFloat();
                final BarColor color = packet.b(BarColor.class);
                final BarStyle style = packet.b(BarStyle.class);
                final byte flags = packet.readByte();

                yield new v1_19_4_BossBar(uuid, component, color, style, progress, flags);
            }
            case REMOVE -> new v1_19_4_BossBar(uuid, DEFAULT_NAME, DEFAULT_COLOR, DEFAULT_OVERLAY);
            case UPDATE_PROGRESS -> new v1_19_4_BossBar(uuid, DEFAULT_NAME, DEFAULT_COLOR, DEFAULT_OVERLAY, packet.readFloat(), DEFAULT_FLAGS);
            case UPDATE_NAME -> new v1_19_4_BossBar(uuid, packet.l(), DEFAULT_COLOR, DEFAULT_OVERLAY);
            case UPDATE_STYLE -> new v1_19_4_BossBar(uuid, DEFAULT_NAME, packet.b(BarColor.class), packet.b(BarStyle.class));
            // The 1.0f progress only fills the constructor; merge for UPDATE_PROPERTIES copies
            // only e, f and g.
            case UPDATE_PROPERTIES -> new v1_19_4_BossBar(uuid, DEFAULT_NAME, DEFAULT_COLOR, DEFAULT_OVERLAY, 1.0f, packet.readByte());
        };
    }
}
