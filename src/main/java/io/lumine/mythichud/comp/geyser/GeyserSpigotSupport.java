/*
 * Answers the Bedrock check by asking the Geyser API whether the UUID is a Bedrock player.
 */
package io.lumine.mythichud.comp.geyser;

import java.util.UUID;

import org.geysermc.geyser.api.GeyserApi;

public class GeyserSpigotSupport implements GeyserHandler<GeyserApi> {

    @Override
    public boolean isBedrockPlayer(UUID uuid) {
        return GeyserApi.api().isBedrockPlayer(uuid);
    }
}
