/*
 * Chooses what a condition does (hide the line, swap a texture or set a color) and lets each
 * action check its configured variable. A null or unknown action name falls back to HIDE.
 */
package io.lumine.mythichud.api.hud.condition;

import io.lumine.mythichud.api.util.ComponentUtil;

import java.util.Locale;

public enum ConditionAction {

    HIDE,

    TEXTURE {
        @Override
        public void validateVariable(String variable) {}
    },

    COLOR {
        @Override
        public void validateVariable(String variable) {
            // Called only so that any exception from parsing surfaces at load time; the parsed
            // color is thrown away here.
            ComponentUtil.color(variable);
        }

    };

    public static ConditionAction of(String action) {
        if (action == null) return HIDE;
        try {
            return valueOf(action.toUpperCase(Locale.ROOT));
        } catch (IllegalArgumentException ignored) {
            return HIDE;
        }
    }

    public void validateVariable(String variable) {}

}
