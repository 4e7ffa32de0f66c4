/*
 * Built-in listeners that read a player's vanilla stats through the Bukkit API, each under a fixed
 * key. Each constant overrides getValue and getMax. Most values are clamped at 0 from below. The
 * shared constructor builds the value, max and percent placeholders. Those placeholders call back
 * into the constant's own overrides when a holder is supplied.
 */
package io.lumine.mythichud.api.hud.layer.listener;

import com.google.common.base.Function;

import io.lumine.mythichud.api.HudHolder;
import io.lumine.mythichud.api.util.MathUtil;

import java.util.Map;

import org.bukkit.attribute.Attribute;
import org.bukkit.entity.Player;

public enum ProvidedListener implements LayerListener {

    /**
     * Fixed 3 of 4, so the coefficient is always 0.75 whoever the holder is.
     */
    DEBUG("debug") {
        @Override
        public double getValue(HudHolder holder) {
            return 3;
        }

        @Override
        public double getMax(HudHolder holder) {
            return 4;
        }
    },
    AIR("air") {

        @Override
        public double getValue(HudHolder holder) {
            // Remaining air can drop below zero while drowning, so it is clamped to 0.
            return Math.max(0, holder.player().getRemainingAir());
        }

        @Override
        public double getMax(HudHolder holder) {
            return holder.player().getMaximumAir();
        }
    },
    ARMOR("armor") {

        @Override
        public double getValue(HudHolder holder) {
            // The armor attribute is capped against a fixed maximum of 20.
            return Math.max(0, holder.player().getAttribute(Attribute.GENERIC_ARMOR).getValue());
        }

        @Override
        public double getMax(HudHolder holder) {
            return 20;
        }
    },
    EXP("exp") {

        @Override
        public double getValue(HudHolder holder) {
            return Math.max(0, holder.player().getExp());
        }

        @Override
        public double getMax(HudHolder holder) {
            // getExp is the progress to the next level, a fraction from 0 to 1.
            return 1;
        }
    },
    FOOD("food") {
        @Override
        public double getValue(HudHolder holder) {
            return Math.max(0, holder.player().getFoodLevel());
        }

        @Override
        public double getMax(HudHolder holder) {
            return 20;
        }
    },
    HEALTH("health") {

        @Override
        public double getValue(HudHolder holder) {
            Player p = holder.player();
            // Absorption is added on top of health, so the coefficient can exceed 1. For example,
            // 20 health plus 4 absorption with a max of 20 gives 1.2, and isFull is true.
            return Math.max(0, p.getHealth() + p.getAbsorptionAmount());
        }

        @Override
        public double getMax(HudHolder holder) {
            // The max comes from the max-health attribute, so it follows any changes to that
            // attribute.
            return Math.max(0, holder.player().getAttribute(Attribute.GENERIC_MAX_HEALTH).getValue());
        }
    }
    ;

    private final String key;
    private final Map<String, Function<HudHolder, String>> placeholders;

    ProvidedListener(String key) {
        this.key = key;
        // The lambdas call this.getValue and this.getMax only when used, so they reach each
        // constant's overriding bodies.
        this.placeholders = Map.of("value", holder -> MathUtil.toFormatted(this.getValue(holder)),
                "max", holder -> MathUtil.toFormatted(this.getMax(holder)),
                "percent", holder -> MathUtil.toFormatted(this.getCoefficient(holder)));
    }

    @Override
    public String getKey() {
        return this.key;
    }

    @Override
    public Map<String, Function<HudHolder, String>> getPlaceholders() {
        return this.placeholders;
    }
}
