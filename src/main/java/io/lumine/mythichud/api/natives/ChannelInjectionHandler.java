/*
 * Declares per-player inject and remove calls plus a fixed handler name constant.
 */
package io.lumine.mythichud.api.natives;

import org.bukkit.entity.Player;

public interface ChannelInjectionHandler {
    String CHANNEL_NAME = "mythichud_channel_handler";

    void inject(final Player player);

    void remove(final Player player);
}
