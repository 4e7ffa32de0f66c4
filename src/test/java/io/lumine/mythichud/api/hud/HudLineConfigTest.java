/*
 * Checks how HudLineConfig splits a condition line into a lower-cased key, arguments in braces, a
 * match flag, an action and a variable. The lookups tried take several alternative names and
 * return the first one present, fall back to a default, or give null when the value is absent or
 * not a number.
 */
package io.lumine.mythichud.api.hud;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.lumine.mythichud.api.hud.condition.ConditionOperation;

import org.junit.jupiter.api.Test;

class HudLineConfigTest {

    @Test
    void parsesKeyArgsMatchActionAndVariable() {
        // Arguments are split on semicolons, so commas stay inside a value, and o=<= is read as
        // the operation.
        var config = HudLineConfig.of("Progress{l=bar;v=25%;o=<=} true texture bars/background_low.png");
        assertEquals("progress", config.getKey());
        assertEquals("bar", config.getString("l"));
        assertEquals("25%", config.getString("v"));
        assertEquals(ConditionOperation.LESS_THAN_OR_EQUAL, config.getOperation());
        assertTrue(config.getMatch());
        assertEquals("texture", config.getAction());
        assertEquals("bars/background_low.png", config.getVariable());

        var shorter = HudLineConfig.of("gamemode{gm=creative,spectator} false hide");
        assertFalse(shorter.getMatch());
        assertEquals("hide", shorter.getAction());
        assertNull(shorter.getVariable());

        // With nothing after the braces the match is false, the action null and the operation
        // EQUAL.
        var bare = HudLineConfig.of("effect{}");
        assertFalse(bare.getMatch());
        assertNull(bare.getAction());
        assertEquals(ConditionOperation.EQUAL, bare.getOperation());

        // A line without braces is rejected.
        assertThrows(IllegalArgumentException.class, () -> HudLineConfig.of("effect true hide"));
    }

    @Test
    void splitsArgumentsAndReadsAlternativeNames() {
        // a=b=c splits at the first '=' only; flag has no '=' and so is no argument; k given twice
        // keeps the later value 2.
        var config = HudLineConfig.of("x{a=b=c;flag;k=1;k=2;v=abc;val=5;e=A,B,C;oper=>}");
        assertEquals("b=c", config.getString("a"));
        assertFalse(config.isArg("flag"));
        assertEquals("2", config.getString("k"));
        assertTrue(config.isArg("missing", "k"));
        assertEquals("abc", config.getString("v", "val"));
        assertEquals("fallback", config.getString(new String[] {"missing"}, "fallback"));
        // v holds abc, which is not a number, so the lookup moves on to val and returns 5.
        assertEquals(5.0, config.getDouble("v", "val"));
        assertNull(config.getDouble("v"));
        assertEquals(7.0, config.getDouble(new String[] {"missing"}, 7.0));
        // The list value is split on commas.
        assertArrayEquals(new String[] {"A", "B", "C"}, config.getStringList("effects", "e"));
        assertNull(config.getStringList("missing"));
        // oper is read as the operation, so > gives GREATER_THAN.
        assertEquals(ConditionOperation.GREATER_THAN, config.getOperation());
    }
}
