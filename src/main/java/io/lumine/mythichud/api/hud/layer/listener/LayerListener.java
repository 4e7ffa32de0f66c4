/*
 * Source of a current value and a maximum for a HUD holder. The defaults turn these into a fill
 * fraction and empty/full checks. Implementations may also expose named placeholder functions.
 */
package io.lumine.mythichud.api.hud.layer.listener;

import com.google.common.base.Function;

import io.lumine.mythichud.api.HudHolder;

import java.util.Map;

public interface LayerListener {

    String getKey();

    double getValue(HudHolder holder);

    double getMax(HudHolder holder);

    default Map<String, Function<HudHolder, String>> getPlaceholders() {
        return Map.of();
    }

    default double getCoefficient(HudHolder holder) {
        // A zero max yields 0 instead of dividing by zero. Otherwise the result is the plain
        // ratio, such as 15 / 20 = 0.75, and it is not clamped.
        return getMax(holder) != 0 ? getValue(holder) / getMax(holder) : 0;
    }

    default boolean isEmpty(HudHolder holder) {
        return getCoefficient(holder) <= 0;
    }

    default boolean isFull(HudHolder holder) {
        return getCoefficient(holder) >= 1;
    }

}
