/*
 * Compares a functional layer's current value with a fixed threshold, either as a raw number or as
 * a percentage of the layer's maximum. The threshold and operator are read from the config at load
 * time. The layer is looked up by name only on first evaluation, where its listener is cached, so
 * an unsuitable layer shows up as an exception then rather than at load time.
 */
package io.lumine.mythichud.api.hud.condition.type;

import com.google.common.base.Preconditions;

import io.lumine.mythichud.api.HudHolder;
import io.lumine.mythichud.api.hud.HudAsset;
import io.lumine.mythichud.api.hud.HudLineConfig;
import io.lumine.mythichud.api.hud.condition.AbstractHudCondition;
import io.lumine.mythichud.api.hud.condition.ConditionOperation;
import io.lumine.mythichud.api.hud.layer.Functional;
import io.lumine.mythichud.api.hud.layer.listener.LayerListener;

import java.util.Objects;

public class ProgressCondition extends AbstractHudCondition {

    private final double value;
    private final ConditionOperation operation;
    private final ConditionOperation.EvaluationType evaluationType;
    private final String layer;

    private final HudAsset asset;
    private LayerListener listener;

    public ProgressCondition(HudLineConfig config, HudAsset asset) {
        super(config);

        this.asset = asset;
        // May be null; it is passed unchanged to asset.getLayer on first evaluation.
        this.layer = config.getString("l", "lay", "layer");

        var value = config.getString("v", "val", "value");
        Preconditions.checkArgument(value != null, "Value does not exist.");

        // "50%" gives PERCENT with a threshold of 50.0, while "50" gives NUMBER and is read again
        // through config.getDouble.
        if (value.endsWith("%")) {
            evaluationType = ConditionOperation.EvaluationType.PERCENT;

            try {
                this.value = Double.parseDouble(value.replace("%", ""));
            } catch (NumberFormatException e) {
                // Rethrown as IllegalArgumentException so that ConditionHolder logs and skips the
                // condition, for example for "abc%".
                throw new IllegalArgumentException("Argument is not a number.");
            }

        } else {
            evaluationType = ConditionOperation.EvaluationType.NUMBER;
            this.value = config.getDouble("v", "val", "value");
        }

        this.operation = config.getOperation();
    }

    @Override
    public boolean conditionResult(HudHolder holder) {
        // The listener is resolved lazily on first evaluation.
        if (listener == null) {
            // If the layer is not functional the listener stays null, so each later evaluation
            // repeats the lookup and throws again.
            var layer = asset.getLayer(this.layer);
            if (layer instanceof Functional functional)
                listener = functional.getListener();
            else throw new IllegalArgumentException("Cannot apply this condition on a non functional layer.");
        }
        var value = listener.getValue(holder);
        if (evaluationType == ConditionOperation.EvaluationType.PERCENT) {
            var max = listener.getMax(holder);
            // Example: a value of 30 with a max of 120 gives 25.0, which passes "> 20%". A max of
            // 0 gives 0 instead of dividing by zero.
            value = max != 0 ? value / max * 100 : 0;
        }

        return operation.evaluate(value, this.value);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ProgressCondition condition = (ProgressCondition) o;
        // listener is null until the first evaluation, so it takes part in equality only after
        // that. evaluationType is not compared, so thresholds of 50 and 50% compare equal.
        return Double.compare(condition.value, value) == 0 && Objects.equals(listener, condition.listener)
                && operation == condition.operation;
    }

    @Override
    public int hashCode() {
        return Objects.hash(listener, value, operation);
    }

}
