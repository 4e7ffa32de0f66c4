package io.lumine.mythichud.api.event;

import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;
import org.bukkit.event.player.PlayerEvent;
import org.jetbrains.annotations.NotNull;

/**
 * Fired off the main thread when the server sends a player new experience values.
 */
public class PlayerUpdateExperienceEvent extends PlayerEvent {

    private static final HandlerList HANDLERS = new HandlerList();

    public PlayerUpdateExperienceEvent(@NotNull final Player player) {
        super(player, true);
    }

    @NotNull
    @Override
    public HandlerList getHandlers() {
        return HANDLERS;
    }

    public static HandlerList getHandlerList() {
        return HANDLERS;
    }
}
