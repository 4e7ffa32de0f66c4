// Stand-in for Minecraft 1.19.4 server internals (see README): the health and food packet.
package net.minecraft.network.protocol.game;

import net.minecraft.network.PacketDataSerializer;
import net.minecraft.network.protocol.Packet;

public class PacketPlayOutUpdateHealth implements Packet<Object> {
    private final float health;
    private final int food;
    private final float saturation;

    public PacketPlayOutUpdateHealth(float health, int food, float saturation) {
        this.health = health;
        this.food = food;
        this.saturation = saturation;
    }

    public PacketPlayOutUpdateHealth(PacketDataSerializer in) {
        this(in.readFloat(), in.m(), in.readFloat());
    }

    @Override
    public void a(PacketDataSerializer out) {
        out.writeFloat(health);
        out.d(food);
        out.writeFloat(saturation);
    }

    /**
     * The game's packet keeps Object's toString; this one prints the three values.
     */
    @Override
    public String toString() {
        return "health " + health + " food " + food + " saturation " + saturation;
    }
}
