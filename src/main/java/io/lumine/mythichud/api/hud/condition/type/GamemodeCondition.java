/*
 * Condition that is true when the player's current game mode is one of the modes read from the
 * "gm", "gamemode" or "gamemodes" key.
 */
package io.lumine.mythichud.api.hud.condition.type;

import com.google.common.base.Preconditions;

import io.lumine.mythichud.api.HudHolder;
import io.lumine.mythichud.api.hud.HudLineConfig;
import io.lumine.mythichud.api.hud.condition.AbstractHudCondition;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import org.bukkit.GameMode;

public class GamemodeCondition extends AbstractHudCondition {

    private final List<GameMode> gamemodes = new ArrayList<>();

    public GamemodeCondition(HudLineConfig config) {
        super(config);

        var gamemodesLine = config.getStringList("gm", "gamemode", "gamemodes");
        Preconditions.checkArgument(gamemodesLine != null, "Gamemodes do not exist.");


        // Names are upper-cased with Locale.ROOT, so "survival" matches SURVIVAL. An unknown name
        // makes GameMode.valueOf throw IllegalArgumentException, which rejects the condition at
        // load time.
        for (var gamemode : gamemodesLine)
            gamemodes.add(GameMode.valueOf(gamemode.toUpperCase(Locale.ROOT)));
    }

    @Override
    public boolean conditionResult(HudHolder holder) {
        // An empty list never matches.
        return gamemodes.contains(holder.player().getGameMode());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        GamemodeCondition condition = (GamemodeCondition) o;
        // Compares the lists in order, so the same modes listed in a different order are not
        // equal.
        return gamemodes.equals(condition.gamemodes);
    }

    @Override
    public int hashCode() {
        return Objects.hash(gamemodes);
    }

}
