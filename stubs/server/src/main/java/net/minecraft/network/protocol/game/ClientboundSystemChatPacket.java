// Stand-in for Minecraft 1.19.4 server internals (see README): the system chat packet.
package net.minecraft.network.protocol.game;

import net.minecraft.network.PacketDataSerializer;
import net.minecraft.network.chat.IChatBaseComponent;
import net.minecraft.network.protocol.Packet;

public record ClientboundSystemChatPacket(IChatBaseComponent content, boolean overlay) implements Packet<Object> {
    public ClientboundSystemChatPacket(PacketDataSerializer in) {
        this(in.l(), in.readBoolean());
    }

    @Override
    public void a(PacketDataSerializer out) {
        out.a(content);
        out.writeBoolean(overlay);
    }

    /**
     * A record's default toString lists both fields; this one prints only the plain text.
     */
    @Override
    public String toString() {
        return "chat " + content.getString();
    }
}
