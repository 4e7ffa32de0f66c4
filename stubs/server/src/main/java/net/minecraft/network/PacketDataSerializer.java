// Stand-in for Minecraft 1.19.4 server internals (see README): reads and writes packet fields on a ByteBuf.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.minecraft.network.chat.IChatBaseComponent;

/**
 * Unlike the game's serializer, which extends ByteBuf and passes every buffer call through, this
 * stub wraps a ByteBuf and offers only the calls these packets use.
 */
public class PacketDataSerializer {
    private final ByteBuf buf;

    public PacketDataSerializer(ByteBuf buf) {
        this.buf = buf;
    }

    public int readableBytes() {
        return buf.readableBytes();
    }

    public float readFloat() {
        return buf.readFloat();
    }

    public byte readByte() {
        return buf.readByte();
    }

    public double readDouble() {
        return buf.readDouble();
    }

    public boolean readBoolean() {
        return buf.readBoolean();
    }

    public void writeFloat(float value) {
        buf.writeFloat(value);
    }

    public void writeByte(int value) {
        buf.writeByte(value);
    }

    public void writeDouble(double value) {
        buf.writeDouble(value);
    }

    public void writeBoolean(boolean value) {
        buf.writeBoolean(value);
    }

    /** Reads a VarInt. */
    public int m() {
        int value = 0;
        for (int shift = 0; ; shift += 7) {
            byte b = buf.readByte();
            value |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) {
                return value;
            }
            if (shift >= 28) {
                throw new IllegalStateException("VarInt too big");
            }
        }
    }

    /** Writes a VarInt. */
    public void d(int value) {
        while ((value & ~0x7F) != 0) {
            buf.writeByte((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        buf.writeByte(value);
    }

    public UUID o() {
        return new UUID(buf.readLong(), buf.readLong());
    }

    public void a(UUID uuid) {
        buf.writeLong(uuid.getMostSignificantBits());
        buf.writeLong(uuid.getLeastSignificantBits());
    }

    public <T extends Enum<T>> T b(Class<T> type) {
        return type.getEnumConstants()[m()];
    }

    public void a(Enum<?> value) {
        d(value.ordinal());
    }

    /** Reads a UTF-8 string with a VarInt length prefix. */
    public String readUtf() {
        // Any length the prefix gives is taken here, while the game's readUtf caps strings at
        // 32767 characters and fails beyond that.
        int length = m();
        String text = buf.toString(buf.readerIndex(), length, StandardCharsets.UTF_8);
        buf.skipBytes(length);
        return text;
    }

    public void writeUtf(String text) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        d(bytes.length);
        buf.writeBytes(bytes);
    }

    /** Reads a chat component (its JSON text). */
    public IChatBaseComponent l() {
        return IChatBaseComponent.ChatSerializer.a(readUtf());
    }

    public void a(IChatBaseComponent component) {
        writeUtf(IChatBaseComponent.ChatSerializer.a(component));
    }
}
