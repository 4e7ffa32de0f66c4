// Stand-in for Minecraft 1.19.4 server internals (see README): the attributes packet.
package net.minecraft.network.protocol.game;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.network.PacketDataSerializer;
import net.minecraft.network.protocol.Packet;

/**
 * The game's packet carries attribute snapshots with base values and modifiers; this one keeps
 * only key to value and sends no modifiers.
 */
public class PacketPlayOutUpdateAttributes implements Packet<Object> {
    private final int entityId;
    private final Map<String, Double> values;

    public PacketPlayOutUpdateAttributes(int entityId, Map<String, Double> values) {
        this.entityId = entityId;
        this.values = new LinkedHashMap<>(values);
    }

    public PacketPlayOutUpdateAttributes(PacketDataSerializer in) {
        this.entityId = in.m();
        this.values = new LinkedHashMap<>();
        for (int i = in.m(); i > 0; i--) {
            values.put(in.readUtf(), in.readDouble());
        }
    }

    @Override
    public void a(PacketDataSerializer out) {
        out.d(entityId);
        out.d(values.size());
        values.forEach((key, value) -> {
            out.writeUtf(key);
            out.writeDouble(value);
        });
    }

    /** Attribute key (e.g. generic.armor) to value. */
    public Map<String, Double> c() {
        return values;
    }

    @Override
    public String toString() {
        StringBuilder line = new StringBuilder("attributes");
        values.forEach((key, value) -> line.append(' ').append(key).append('=').append(value));
        return line.toString();
    }
}
