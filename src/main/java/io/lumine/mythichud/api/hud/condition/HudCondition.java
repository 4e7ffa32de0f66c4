/*
 * Contract for one condition: the action it triggers, that action's variable, and a yes or no
 * result for a holder.
 */
package io.lumine.mythichud.api.hud.condition;

import io.lumine.mythichud.api.HudHolder;

public interface HudCondition {

    ConditionAction getAction();

    String getVariable();

    boolean result(HudHolder holder);

}
