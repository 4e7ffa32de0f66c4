/*
 * Pairs a decoded bar with the operation it was decoded from, so the handler can replay it under
 * any slot UUID: toPacket copies the bar to the new id with withId and encodes it with the stored
 * operation.
 */
package io.lumine.mythichud.natives.v1_19_4.bossbar;

import java.util.UUID;

import net.minecraft.network.PacketDataSerializer;
import net.minecraft.network.protocol.game.PacketPlayOutBoss;

record v1_19_4_ConfiguredBossBar(v1_19_4_BossBar bar, v1_19_4_BossBar.Operation operation) {

    public PacketPlayOutBoss toPacket(UUID uuid) {
        return bar.withId(uuid).toPacket(operation);
    }

    public static v1_19_4_ConfiguredBossBar fromPacket(UUID uuid, v1_19_4_BossBar.Operation operation, PacketDataSerializer packet) {
        return new v1_19_4_ConfiguredBossBar(
                v1_19_4_BossBar.fromPacket(uuid, operation, packet),
                operation
        );
    }
}
