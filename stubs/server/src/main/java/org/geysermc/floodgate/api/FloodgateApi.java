// Stand-in for the Floodgate plug-in's API (see README): tells Bedrock players apart.
package org.geysermc.floodgate.api;

import java.util.UUID;

import org.bukkit.craftbukkit.v1_19_R3.entity.CraftPlayer;

public final class FloodgateApi {
    private static final FloodgateApi INSTANCE = new FloodgateApi();

    private FloodgateApi() {
    }

    public static FloodgateApi getInstance() {
        return INSTANCE;
    }

    /** True for a connected player that joined from Bedrock. */
    public boolean isFloodgatePlayer(UUID uuid) {
        return CraftPlayer.isBedrock(uuid);
    }
}
