/*
 * Condition that is true when the holder's player has at least one of the configured potion effect
 * types. The names come from the "e", "effect" or "effects" key and are resolved when the
 * condition loads. A missing list or an unknown name throws IllegalArgumentException, so
 * ConditionHolder skips the condition.
 */
package io.lumine.mythichud.api.hud.condition.type;

import com.google.common.base.Preconditions;

import io.lumine.mythichud.api.HudHolder;
import io.lumine.mythichud.api.hud.HudLineConfig;
import io.lumine.mythichud.api.hud.condition.AbstractHudCondition;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.bukkit.potion.PotionEffectType;

public class EffectCondition extends AbstractHudCondition {

    private final List<PotionEffectType> effects = new ArrayList<>();

    public EffectCondition(HudLineConfig config) {
        super(config);

        var effectsLine = config.getStringList("e", "effect", "effects");
        Preconditions.checkArgument(effectsLine != null, "Effects do not exist.");


        // Names are looked up as given, with no case conversion. An unknown name throws
        // IllegalArgumentException, the exception ConditionHolder catches while loading.
        for (var effect : effectsLine) {
            var type = PotionEffectType.getByName(effect);
            Preconditions.checkArgument(type != null, "Effect does not exist: %s", effect);
            effects.add(type);
        }
    }

    @Override
    public boolean conditionResult(HudHolder holder) {
        // Stops at the first effect the player has. An empty list always gives false, which
        // becomes true once match inverts it.
        for (var effect : effects)
            if (holder.player().hasPotionEffect(effect))
                return true;

        return false;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        EffectCondition condition = (EffectCondition) o;
        // Equality compares only the effect lists, in order, and leaves out match, action and
        // variable.
        return effects.equals(condition.effects);
    }

    @Override
    public int hashCode() {
        return Objects.hash(effects);
    }

}
