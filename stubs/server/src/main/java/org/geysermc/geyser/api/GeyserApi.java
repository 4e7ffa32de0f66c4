// Stand-in for the Geyser plug-in's API (see README): tells Bedrock players apart.
package org.geysermc.geyser.api;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.craftbukkit.v1_19_R3.entity.CraftPlayer;

public final class GeyserApi {
    private static final GeyserApi INSTANCE = new GeyserApi();

    private GeyserApi() {
    }

    public static GeyserApi api() {
        return INSTANCE;
    }

    /** True for an online player that joined from Bedrock. */
    public boolean isBedrockPlayer(UUID uuid) {
        return Bukkit.getOnlinePlayers().stream().anyMatch(p -> p.getUniqueId().equals(uuid) && ((CraftPlayer) p).isBedrock());
    }
}
