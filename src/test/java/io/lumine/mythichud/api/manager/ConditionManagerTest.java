/*
 * Checks that ConditionManager builds the condition type named by the key before the braces,
 * matching the key regardless of case, and carries the line's action and variable onto it.
 * Conditions added with addCondition() are found the same way, by a lookup that also ignores case.
 */
package io.lumine.mythichud.api.manager;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.lumine.mythichud.api.hud.condition.ConditionAction;
import io.lumine.mythichud.api.hud.condition.type.EffectCondition;
import io.lumine.mythichud.api.hud.condition.type.GamemodeCondition;
import io.lumine.mythichud.api.hud.condition.type.PlaceholderCondition;
import io.lumine.mythichud.api.hud.condition.type.ProgressCondition;

import org.junit.jupiter.api.Test;

class ConditionManagerTest {

    @Test
    void buildsTheConditionNamedByTheLineKey() {
        var manager = new ConditionManager();
        assertInstanceOf(GamemodeCondition.class, manager.getCondition("gamemode{gm=creative,spectator} false hide", null));
        // The capitalised key still finds the effect type.
        var effect = manager.getCondition("Effect{e=POISON,WITHER} false color red", null);
        assertInstanceOf(EffectCondition.class, effect);
        assertEquals(ConditionAction.COLOR, effect.getAction());
        assertEquals("red", effect.getVariable());
        var progress = manager.getCondition("progress{l=bar;v=25%;o=<=} true texture bars/background_low.png", null);
        assertInstanceOf(ProgressCondition.class, progress);
        assertEquals(ConditionAction.TEXTURE, progress.getAction());
        assertInstanceOf(PlaceholderCondition.class, manager.getCondition("placeholder{ph=%player_level%;v=0;o=>} true hide", null));
        // A key with no registered type is rejected.
        assertThrows(IllegalArgumentException.class, () -> manager.getCondition("weather{w=rain} true hide", null));

        // The factory receives the parsed line and the asset, and its name is registered so that
        // weather in any case finds it.
        manager.addCondition("Weather", (config, asset) -> new GamemodeCondition(config));
        assertTrue(manager.isCondition("weather"));
        assertInstanceOf(GamemodeCondition.class, manager.getCondition("WEATHER{gm=survival} true hide", null));
    }
}
