// Stand-in for Minecraft 1.19.4 server internals (see README): the boss bar packet.
package net.minecraft.network.protocol.game;

import java.util.UUID;

import net.minecraft.network.PacketDataSerializer;
import net.minecraft.network.chat.IChatBaseComponent;
import net.minecraft.network.protocol.Packet;
import net.minecraft.world.BossBattle;
import net.minecraft.world.BossBattle.BarColor;
import net.minecraft.world.BossBattle.BarStyle;

public class PacketPlayOutBoss implements Packet<Object> {
    private static final String[] OPERATIONS = {"add", "remove", "progress", "name", "style", "flags"};

    private final UUID id;
    private final int operation;
    private IChatBaseComponent name;
    private float progress;
    private BarColor color;
    private BarStyle style;
    private int flags;

    private PacketPlayOutBoss(UUID id, int operation, BossBattle bar) {
        this.id = id;
        this.operation = operation;
        if (bar != null) {
            this.name = bar.a;
            this.progress = bar.b;
            this.color = bar.c;
            this.style = bar.d;
            this.flags = (bar.e ? 1 : 0) | (bar.f ? 2 : 0) | (bar.g ? 4 : 0);
        }
    }

    /** Reads the packet as the client does. */
    public PacketPlayOutBoss(PacketDataSerializer in) {
        this.id = in.o();
        this.operation = in.m();
        switch (operation) {
            case 0 -> {
                name = in.l();
                progress = in.readFloat();
                color = in.b(BarColor.class);
                style = in.b(BarStyle.class);
                flags = in.readByte();
            }
            case 2 -> progress = in.readFloat();
            case 3 -> name = in.l();
            case 4 -> {
                color = in.b(BarColor.class);
                style = in.b(BarStyle.class);
            }
            case 5 -> flags = in.readByte();
            // An unknown operation number reads nothing further in this stub and leaves the fields
            // unset, while the game reads the operation as an enum and fails on it.
            default -> {
            }
        }
    }

    public static PacketPlayOutBoss a(BossBattle bar) {
        return new PacketPlayOutBoss(bar.i(), 0, bar);
    }

    public static PacketPlayOutBoss a(UUID id) {
        return new PacketPlayOutBoss(id, 1, null);
    }

    public static PacketPlayOutBoss b(BossBattle bar) {
        return new PacketPlayOutBoss(bar.i(), 2, bar);
    }

    public static PacketPlayOutBoss c(BossBattle bar) {
        return new PacketPlayOutBoss(bar.i(), 3, bar);
    }

    public static PacketPlayOutBoss d(BossBattle bar) {
        return new PacketPlayOutBoss(bar.i(), 4, bar);
    }

    public static PacketPlayOutBoss e(BossBattle bar) {
        return new PacketPlayOutBoss(bar.i(), 5, bar);
    }

    @Override
    public void a(PacketDataSerializer out) {
        out.a(id);
        out.d(operation);
        switch (operation) {
            case 0 -> {
                out.a(name);
                out.writeFloat(progress);
                out.a(color);
                out.a(style);
                out.writeByte(flags);
            }
            case 2 -> out.writeFloat(progress);
            case 3 -> out.a(name);
            case 4 -> {
                out.a(color);
                out.a(style);
            }
            case 5 -> out.writeByte(flags);
            default -> {
            }
        }
    }

    public UUID id() {
        return id;
    }

    /** 0 add, 1 remove, 2 progress, 3 name, 4 style, 5 properties. */
    public int operation() {
        return operation;
    }

    public IChatBaseComponent name() {
        return name;
    }

    /**
     * The game's packet keeps Object's toString; this one prints the operation's name, the bar's
     * UUID and the fields that operation carries.
     */
    @Override
    public String toString() {
        String head = "bossbar " + OPERATIONS[operation] + " " + id;
        return switch (operation) {
            case 0 -> head + " name=" + name + " progress=" + progress + " color=" + color + " style=" + style + " flags=" + flags;
            case 2 -> head + " " + progress;
            case 3 -> head + " " + name;
            case 4 -> head + " " + color + " " + style;
            case 5 -> head + " " + flags;
            default -> head;
        };
    }
}
