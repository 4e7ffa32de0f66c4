/*
 * Numeric comparison operators, each matched by its symbol aliases. of removes double quotes from
 * the operator text and returns the first operation whose aliases contain it. Null or unmatched
 * text gives EQUAL.
 */
package io.lumine.mythichud.api.hud.condition;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public enum ConditionOperation {

    GREATER_THAN(">") {
        @Override
        public boolean evaluate(double a, double b) {
            return a > b;
        }
    },
    GREATER_THAN_OR_EQUAL(">=", "=>") {
        @Override
        public boolean evaluate(double a, double b) {
            return a >= b;
        }
    },

    LESS_THAN("<") {
        @Override
        public boolean evaluate(double a, double b) {
            return a < b;
        }
    },
    LESS_THAN_OR_EQUAL("<=", "=<") {
        @Override
        public boolean evaluate(double a, double b) {
            return a <= b;
        }
    },

    EQUAL("=", "==") {
        @Override
        public boolean evaluate(double a, double b) {
            // Exact double comparison: values that differ only by rounding, such as 0.1 + 0.2 and
            // 0.3, are not equal.
            return a == b;
        }
    };

    ConditionOperation(String... aliases) {
        this.aliases = List.of(aliases);
    }

    private final List<String> aliases;

    public abstract boolean evaluate(double a, double b);

    /**
     * Tells ProgressCondition whether its threshold is a percentage of the layer's maximum or a
     * raw number.
     */
    public enum EvaluationType {
        PERCENT, NUMBER
    }

    public static @NotNull ConditionOperation of(String operator) {
        if (operator == null) return EQUAL;
        // Example: the text "\">=\"" becomes ">=" and maps to GREATER_THAN_OR_EQUAL.
        var comparableOperator = operator.replace("\"", "");

        for (var operation : values())
            if (operation.aliases.contains(comparableOperator))
                return operation;

        return EQUAL;
    }

}
