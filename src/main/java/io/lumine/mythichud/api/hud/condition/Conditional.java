/*
 * Implemented by anything that exposes its conditions through a ConditionHolder.
 */
package io.lumine.mythichud.api.hud.condition;

public interface Conditional {

    ConditionHolder getConditions();

}
