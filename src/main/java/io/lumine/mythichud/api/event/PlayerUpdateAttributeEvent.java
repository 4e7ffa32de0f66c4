/*
 * Bukkit event that carries a player and the attribute that was updated for them. The constructor
 * marks it asynchronous. The instance getHandlers and the static getHandlerList both return one
 * shared HandlerList, which is how Bukkit registers listeners for an event type.
 */
package io.lumine.mythichud.api.event;

import org.bukkit.attribute.Attribute;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.jetbrains.annotations.NotNull;

@SuppressWarnings("unused")
public class PlayerUpdateAttributeEvent extends Event {

    private final Attribute attribute;
    private final Player player;

    private static final HandlerList HANDLERS = new HandlerList();

    public PlayerUpdateAttributeEvent(@NotNull final Player player, @NotNull final Attribute attribute) {
        // Passing true marks the event asynchronous, so Bukkit expects it to be fired off the main
        // server thread.
        super(true);
        this.player = player;
        this.attribute = attribute;
    }

    /**
     * Gets the player this attribute was updated for.
     *
     * @return Player.
     */
    public Player getPlayer() {
        return this.player;
    }

    /**
     * Gets the attribute that was updated.
     *
     * @return The attribute.
     */
    public Attribute getAttribute() {
        return this.attribute;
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
