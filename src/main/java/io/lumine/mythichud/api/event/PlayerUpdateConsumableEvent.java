package io.lumine.mythichud.api.event;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.jetbrains.annotations.NotNull;

/**
 * Fired off the main thread when the server sends a player new health and food values.
 */
public class PlayerUpdateConsumableEvent extends Event {

    private final Player player;

    private static final HandlerList HANDLERS = new HandlerList();

    public PlayerUpdateConsumableEvent(@NotNull final Player player) {
        super(true);
        this.player = player;
    }

    /**
     * Gets the player this update was sent to.
     *
     * @return Player.
     */
    public Player getPlayer() {
        return this.player;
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
