// Stand-in for the Bukkit API (see README): fired on the main thread (see CraftServer / HostCommands).
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;

public class PlayerLoginEvent extends PlayerEvent {
    private static final HandlerList HANDLERS = new HandlerList();

    /** Nothing here refuses a login, so every login stays allowed. */
    public enum Result {
        ALLOWED
    }

    public PlayerLoginEvent(Player player) {
        super(player);
    }

    public Result getResult() {
        return Result.ALLOWED;
    }

    @Override
    public HandlerList getHandlers() {
        return HANDLERS;
    }

    public static HandlerList getHandlerList() {
        return HANDLERS;
    }
}
