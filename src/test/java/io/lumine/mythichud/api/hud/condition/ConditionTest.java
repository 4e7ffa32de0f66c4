/*
 * Tests the comparisons and name lookups of ConditionOperation and ConditionAction, and how
 * AbstractHudCondition combines a condition's outcome with the line's match flag. fixed() builds a
 * condition whose outcome is set by the test, so result() can be checked without a holder.
 */
package io.lumine.mythichud.api.hud.condition;

import static io.lumine.mythichud.api.hud.condition.ConditionOperation.EQUAL;
import static io.lumine.mythichud.api.hud.condition.ConditionOperation.GREATER_THAN;
import static io.lumine.mythichud.api.hud.condition.ConditionOperation.GREATER_THAN_OR_EQUAL;
import static io.lumine.mythichud.api.hud.condition.ConditionOperation.LESS_THAN;
import static io.lumine.mythichud.api.hud.condition.ConditionOperation.LESS_THAN_OR_EQUAL;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.lumine.mythichud.api.HudHolder;
import io.lumine.mythichud.api.hud.HudLineConfig;

import org.junit.jupiter.api.Test;

class ConditionTest {

    @Test
    void operationsCompareAndResolveTheirAliases() {
        assertTrue(GREATER_THAN.evaluate(2, 1));
        assertFalse(GREATER_THAN.evaluate(1, 1));
        assertTrue(GREATER_THAN_OR_EQUAL.evaluate(1, 1));
        assertFalse(GREATER_THAN_OR_EQUAL.evaluate(0.5, 1));
        assertTrue(LESS_THAN.evaluate(0.5, 1));
        assertFalse(LESS_THAN.evaluate(1, 1));
        assertTrue(LESS_THAN_OR_EQUAL.evaluate(1, 1));
        assertFalse(LESS_THAN_OR_EQUAL.evaluate(2, 1));
        assertTrue(EQUAL.evaluate(25, 25));
        // EQUAL compares exactly: 25 and 25.5 differ.
        assertFalse(EQUAL.evaluate(25, 25.5));

        assertEquals(GREATER_THAN, ConditionOperation.of(">"));
        assertEquals(GREATER_THAN_OR_EQUAL, ConditionOperation.of(">="));
        assertEquals(GREATER_THAN_OR_EQUAL, ConditionOperation.of("=>"));
        // Surrounding quotes are stripped before the symbol is matched.
        assertEquals(LESS_THAN, ConditionOperation.of("\"<\""));
        assertEquals(LESS_THAN_OR_EQUAL, ConditionOperation.of("<="));
        assertEquals(LESS_THAN_OR_EQUAL, ConditionOperation.of("=<"));
        assertEquals(EQUAL, ConditionOperation.of("=="));
        // != and null both map to EQUAL, so there is no not-equal operation.
        assertEquals(EQUAL, ConditionOperation.of("!="));
        assertEquals(EQUAL, ConditionOperation.of(null));
    }

    @Test
    void actionsAreReadLenientlyAndColourIsValidated() {
        // Names match regardless of case; an unknown name or null falls back to HIDE.
        assertEquals(ConditionAction.COLOR, ConditionAction.of("Color"));
        assertEquals(ConditionAction.TEXTURE, ConditionAction.of("texture"));
        assertEquals(ConditionAction.HIDE, ConditionAction.of("unknown"));
        assertEquals(ConditionAction.HIDE, ConditionAction.of(null));

        // TEXTURE accepts a null variable, while COLOR checks its variable against the known
        // colour names.
        ConditionAction.TEXTURE.validateVariable(null);
        ConditionAction.COLOR.validateVariable("dark_green");
        assertThrows(IllegalArgumentException.class, () -> ConditionAction.COLOR.validateVariable("not_a_colour"));
        // The colour is checked when the condition is built from its line, not when it is first
        // evaluated.
        assertThrows(IllegalArgumentException.class, () -> fixed("x{} true color nope", true));
    }

    @Test
    void falseMatchInvertsTheOutcome() {
        // The result is true only when the outcome equals the match flag: true and true give true,
        // true and false give false.
        assertTrue(fixed("x{} true hide", true).result(null));
        assertFalse(fixed("x{} true hide", false).result(null));
        assertFalse(fixed("x{} false hide", true).result(null));
        assertTrue(fixed("x{} false hide", false).result(null));
    }

    /**
     * Each call gives an anonymous condition returning a fixed outcome; the holder is unused, so
     * null is passed.
     */
    private static AbstractHudCondition fixed(String line, boolean outcome) {
        return new AbstractHudCondition(HudLineConfig.of(line)) {
            @Override
            public boolean conditionResult(HudHolder holder) {
                return outcome;
            }
        };
    }
}
