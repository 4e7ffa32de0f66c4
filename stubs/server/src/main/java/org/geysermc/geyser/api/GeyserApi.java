// Stand-in for the Geyser plug-in's API (see README): tells Bedrock players apart.
package org.geysermc.geyser.api;

import java.util.UUID;

import org.bukkit.craftbukkit.v1_19_R3.entity.CraftPlayer;

public final class GeyserApi {
    private static final GeyserApi INSTANCE = new GeyserApi();

    private GeyserApi() {
    }

    public static GeyserApi api() {
        return INSTANCE;
    }

    /** True for a connected player that joined from Bedrock. */
    public boolean isBedrockPlayer(UUID uuid) {
        return CraftPlayer.isBedrock(uuid);
    }
}
