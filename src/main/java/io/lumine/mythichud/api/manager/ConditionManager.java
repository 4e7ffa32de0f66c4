/*
 * Keeps a registry of condition factories keyed by lowercase name and turns a configuration line
 * into a HudCondition. getCondition parses the line with HudLineConfig.of, uses the parsed key to
 * pick a factory, and passes it the parsed config plus an optional asset. The constructor
 * registers effect, gamemode, progress and placeholder; addCondition can add more or replace
 * these.
 */
package io.lumine.mythichud.api.manager;

import io.lumine.mythichud.api.hud.HudAsset;
import io.lumine.mythichud.api.hud.HudLineConfig;
import io.lumine.mythichud.api.hud.condition.HudCondition;
import io.lumine.mythichud.api.hud.condition.type.EffectCondition;
import io.lumine.mythichud.api.hud.condition.type.GamemodeCondition;
import io.lumine.mythichud.api.hud.condition.type.PlaceholderCondition;
import io.lumine.mythichud.api.hud.condition.type.ProgressCondition;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.function.BiFunction;

import lombok.val;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ConditionManager {


    private final Map<String, BiFunction<HudLineConfig, HudAsset, HudCondition>> conditions;

    public ConditionManager() {
        this.conditions = new HashMap<>();
        // Effect and gamemode conditions use only the line config and ignore the asset argument.
        addCondition("effect", (config, asset) -> new EffectCondition(config));
        addCondition("gamemode", (config, asset) -> new GamemodeCondition(config));
        // Progress and placeholder conditions receive the asset too, which may be null.
        addCondition("progress", ProgressCondition::new);
        addCondition("placeholder", PlaceholderCondition::new);

    }

    public void addCondition(@NotNull String key, BiFunction<HudLineConfig, HudAsset, HudCondition> function) {
        // A second registration under the same lowercased name replaces the first, so "Effect"
        // would override the built-in "effect".
        conditions.put(key.toLowerCase(Locale.ROOT), function);
    }

    public boolean isCondition(@NotNull String key) {
        return conditions.containsKey(key.toLowerCase(Locale.ROOT));
    }

    public HudCondition getCondition(String line, @Nullable HudAsset asset) {
        val config = HudLineConfig.of(line);
        if(isCondition(config.getKey())) {
            return conditions.get(config.getKey()).apply(config, asset);
        }
        // An unknown key is reported as IllegalArgumentException, the same type the loaders catch
        // and log.
        throw new IllegalArgumentException("Condition does not exist.");
    }

}
