/*
 * Base for conditions: it reads the shared match flag, action and variable from a line config and
 * lets the action check that variable while the condition is built. It then turns each subclass's
 * raw test into the final result by comparing that test with the match flag.
 */
package io.lumine.mythichud.api.hud.condition;

import io.lumine.mythichud.api.HudHolder;
import io.lumine.mythichud.api.hud.HudLineConfig;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class AbstractHudCondition implements HudCondition {

    private final boolean match;
    private final @NotNull ConditionAction action;
    private final @Nullable String variable;

    public AbstractHudCondition(HudLineConfig config) {
        this.match = config.getMatch();
        this.action = ConditionAction.of(config.getAction());
        this.variable = config.getVariable();

        // Runs inside the constructor, so any exception the action's check throws comes out of
        // construction, before the condition is ever evaluated.
        this.action.validateVariable(this.variable);
    }

    @Override
    public @NotNull ConditionAction getAction() {
        return action;
    }

    @Override
    public @Nullable String getVariable() {
        return variable;
    }

    public abstract boolean conditionResult(HudHolder holder);

    @Override
    public boolean result(HudHolder holder) {
        // With match set to false the raw test is inverted, so a true test yields false and a
        // false test yields true.
        return conditionResult(holder) == match;
    }

}
