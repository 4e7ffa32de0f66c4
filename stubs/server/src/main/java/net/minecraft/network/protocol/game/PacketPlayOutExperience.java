// Stand-in for Minecraft 1.19.4 server internals (see README): the experience packet.
package net.minecraft.network.protocol.game;

import net.minecraft.network.PacketDataSerializer;
import net.minecraft.network.protocol.Packet;

public class PacketPlayOutExperience implements Packet<Object> {
    private final float progress;
    private final int level;
    private final int total;

    /**
     * The game's constructor takes the total before the level; this one takes the level first.
     */
    public PacketPlayOutExperience(float progress, int level, int total) {
        this.progress = progress;
        this.level = level;
        this.total = total;
    }

    public PacketPlayOutExperience(PacketDataSerializer in) {
        this.progress = in.readFloat();
        this.total = in.m();
        this.level = in.m();
    }

    @Override
    public void a(PacketDataSerializer out) {
        out.writeFloat(progress);
        out.d(total);
        out.d(level);
    }

    @Override
    public String toString() {
        return "experience " + progress + " level " + level + " total " + total;
    }
}
