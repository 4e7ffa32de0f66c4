/*
 * Static helpers that bridge Bukkit and Adventure types to the server's internal types: a player
 * to its EntityPlayer, a Component to an IChatBaseComponent by way of JSON, and a player to its
 * NetworkManager.
 */
package io.lumine.mythichud.natives.v1_19_4;

import io.lumine.mythichud.api.util.ServerVersion;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.gson.GsonComponentSerializer;
import net.minecraft.network.NetworkManager;
import net.minecraft.network.chat.IChatBaseComponent;
import net.minecraft.server.level.EntityPlayer;
import net.minecraft.server.network.PlayerConnection;

import org.bukkit.craftbukkit.v1_19_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;

public final class Natives {
    private Natives() {
    }

    private static final GsonComponentSerializer serializer = GsonComponentSerializer.gson();

    public static EntityPlayer nms(Player player) {
        // Throws ClassCastException for any Player that is not a CraftPlayer.
        return ((CraftPlayer) player).getHandle();
    }

    public static IChatBaseComponent nms(Component component) {
        // Serializes to the Gson JSON form first and hands that string to ChatSerializer.a.
        return IChatBaseComponent.ChatSerializer.a(serializer.serialize(component));
    }

    public static NetworkManager connection(Player player) {
        PlayerConnection playerConnection = nms(player).b;
        // Paper builds read field h directly; other servers go through the reflective
        // FieldMappings entry, which is resolved and cached on first use.
        if (ServerVersion.isPaper()) {
            return playerConnection.h;
        } else {
            return FieldMappings.ServerCommonPacketListenerImpl_connection.get(playerConnection);
        }
    }
}
