/*
 * Answers the Bedrock check by asking the Floodgate API whether the UUID is a Floodgate player.
 */
package io.lumine.mythichud.comp.geyser;

import java.util.UUID;

import org.geysermc.floodgate.api.FloodgateApi;

public class FloodgateSupport implements GeyserHandler<FloodgateApi> {

    @Override
    public boolean isBedrockPlayer(UUID uuid) {
        return FloodgateApi.getInstance().isFloodgatePlayer(uuid);
    }
}
