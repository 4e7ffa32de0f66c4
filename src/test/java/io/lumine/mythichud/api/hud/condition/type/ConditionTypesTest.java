/*
 * Checks that the gamemode, effect and progress conditions read their values from any of their
 * argument names, reject unknown values and missing required arguments, and compare equal by the
 * values they test. The conditions are built straight from HudLineConfig, with null for the asset
 * argument where a constructor takes one.
 */
package io.lumine.mythichud.api.hud.condition.type;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import io.lumine.mythichud.api.hud.HudLineConfig;

import org.junit.jupiter.api.Test;

class ConditionTypesTest {

    @Test
    void gameModesAndEffectsAreReadFromAnyOfTheirNames() {
        // Equality ignores the case of names, which alias held them, and the match flag and
        // action.
        assertEquals(gamemode("gamemode{gm=Creative,spectator} true hide"), gamemode("gamemode{gamemodes=CREATIVE,SPECTATOR} false hide"));
        // The order of the listed game modes counts towards equality.
        assertNotEquals(gamemode("gamemode{gm=creative,spectator} true hide"), gamemode("gamemode{gm=spectator,creative} true hide"));
        assertThrows(IllegalArgumentException.class, () -> gamemode("gamemode{gm=flying} true hide"));

        // Effect equality ignores the match flag, action and variable as well.
        assertEquals(effect("effect{e=POISON,WITHER} false color red"), effect("effect{effects=POISON,WITHER} true hide"));
        assertNotEquals(effect("effect{e=POISON} true hide"), effect("effect{e=WITHER} true hide"));
        assertThrows(IllegalArgumentException.class, () -> effect("effect{e=POSION} true hide"));
    }

    @Test
    void progressValueIsANumberOrAPercentage() {
        // 25% and a plain 25 give equal conditions, while a different value or operation does not.
        assertEquals(progress("progress{l=bar;v=25%;o=<=} true hide"), progress("progress{l=bar;value=25;operation=<=} true hide"));
        assertNotEquals(progress("progress{l=bar;v=25%;o=<=} true hide"), progress("progress{l=bar;v=20%;o=<=} true hide"));
        assertNotEquals(progress("progress{l=bar;v=25%;o=<=} true hide"), progress("progress{l=bar;v=25%;o=<} true hide"));
        // A percentage whose number cannot be read is rejected.
        assertThrows(IllegalArgumentException.class, () -> progress("progress{l=bar;v=half%} true hide"));
    }

    @Test
    void aLineWithoutItsValueIsAnIllegalArgument() {
        assertThrows(IllegalArgumentException.class, () -> progress("progress{l=bar} true hide"));
        assertThrows(IllegalArgumentException.class, () -> effect("effect{x=HUNGER} true color dark_green"));
        assertThrows(IllegalArgumentException.class, () -> gamemode("gamemode{x=creative} true hide"));
        // A placeholder condition with a value but no placeholder argument is rejected.
        assertThrows(IllegalArgumentException.class, () -> new PlaceholderCondition(HudLineConfig.of("placeholder{v=1} true hide"), null));
    }

    private static GamemodeCondition gamemode(String line) {
        return new GamemodeCondition(HudLineConfig.of(line));
    }

    private static EffectCondition effect(String line) {
        return new EffectCondition(HudLineConfig.of(line));
    }

    private static ProgressCondition progress(String line) {
        return new ProgressCondition(HudLineConfig.of(line), null);
    }
}
