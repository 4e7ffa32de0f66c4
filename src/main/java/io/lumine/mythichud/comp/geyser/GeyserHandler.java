package io.lumine.mythichud.comp.geyser;

import java.util.UUID;

/**
 * Asks a Bedrock bridge plugin, reached through its API of type T, whether a player is a Bedrock
 * player.
 */
public interface GeyserHandler<T> {
    boolean isBedrockPlayer(UUID uuid);
}
