// Stand-in for Minecraft 1.19.4 server internals (see README): a packet the server sends.
package net.minecraft.network.protocol;

import net.minecraft.network.PacketDataSerializer;

public interface Packet<T> {
    /** Writes the packet's body. */
    void a(PacketDataSerializer serializer);
}
