package io.lumine.mythichud.api.hud;

import com.google.common.base.Function;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;

import io.lumine.mythichud.api.HudHolder;
import io.lumine.mythichud.api.MythicHUD;
import io.lumine.mythichud.api.hud.condition.ConditionHolder;
import io.lumine.mythichud.api.hud.condition.Conditional;
import io.lumine.mythichud.api.hud.layer.Functional;
import io.lumine.mythichud.api.hud.layer.HudLayer;
import io.lumine.mythichud.api.util.Parser;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.regex.Matcher;

import org.bukkit.configuration.ConfigurationSection;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Asset made of ordered layers, plus placeholders collected from its functional layers.
 */
public class HudAsset implements Parser, Conditional {

    private final String key;
    private final Map<String, HudLayer> layers = new LinkedHashMap<>();
    private final Map<String, Function<HudHolder, String>> placeholders;
    private final ConditionHolder conditions;

    /**
     * Constructs a new HudAsset object.
     *
     * @param section The ConfigurationSection containing asset data.
     */
    @Deprecated
    public HudAsset(ConfigurationSection section) {
        this.key = section.getName().toLowerCase(Locale.ROOT);
        // Throws IllegalArgumentException when the section has no "layers" subsection.
        Preconditions.checkArgument(section.isConfigurationSection("layers"), "No layers defined: %s", this.key);
        final ConfigurationSection layerSection = section.getConfigurationSection("layers");
        final Set<String> keys = layerSection.getKeys(false);
        final Map<String, Function<HudHolder, String>> placeholders = new HashMap<>();

        // Each layer gets a slightly lower index than the one before it
        double index = -0.0001;
        for (String layerKey : keys) {
            try {
                final HudLayer layer = HudLayer.get(this, layerSection.getConfigurationSection(layerKey), index);
                // The index drops only after a layer loads, so a failed layer uses no slot. For
                // layers a, b (fails), c, a gets -0.0001 and c gets -0.0002.
                index -= 0.0001;
                // Keys are stored in lower case so lookups ignore case. Two keys differing only in
                // case collide, and the later layer replaces the earlier one at the earlier's
                // position.
                this.layers.put(layerKey.toLowerCase(Locale.ROOT), layer);
                if (layer instanceof Functional functionalLayer) {
                    for (Map.Entry<String, Function<HudHolder, String>> entry : functionalLayer.getListener().getPlaceholders().entrySet()) {
                        // The placeholder name is layer.getKey() + "-" + listener key. Layer
                        // "health" with listener key "value" is written as %health-value% in
                        // input.
                        placeholders.put(layer.getKey() + "-" + entry.getKey(), entry.getValue());
                    }
                }
            } catch (IllegalArgumentException ex) {
                MythicHUD.getInstance().getLogger().log(Level.WARNING,
                        "Could not load layer '%s' from asset '%s': %s".formatted(layerKey, this.key, ex.getMessage()));
            }
        }

        // Read-only view, built once. Layers cannot add placeholders after construction.
        this.placeholders = Collections.unmodifiableMap(placeholders);
        this.conditions = new ConditionHolder(this, section.getStringList("conditions"));
    }

    /**
     * Gets the unique key identifying this asset.
     *
     * @return The asset's key.
     */
    public String getKey() {
        return this.key;
    }

    /**
     * Gets all of the layers contained within this Asset.
     *
     * @return The layers, in reverse order of definition.
     */
    public Collection<HudLayer> getLayers() {
        // Copied and reversed, so the last-defined layer comes first and callers cannot alter the
        // stored layers.
        return Lists.reverse(List.copyOf(this.layers.values()));
    }

    /**
     * Gets whether a layer key contained.
     *
     * @param key Key to check for matching layers.
     * @return Whether there is a layer with the provided key.
     */
    public boolean isLayer(final String key) {
        return key != null && this.layers.containsKey(key.toLowerCase(Locale.ROOT));
    }

    /**
     * Gets the layer with the given key.
     *
     * @param key Key of the layer.
     * @return The matching layer, or null if there is none.
     */
    @Nullable
    public HudLayer getLayer(final String key) {
        return key != null ? this.layers.get(key.toLowerCase(Locale.ROOT)) : null;
    }

    /**
     * Replaces this asset's layer placeholders in the input.
     *
     * @param holder To be parsed through placeholder listeners.
     * @param input To be parsed for placeholders.
     * @return Parsed string.
     */
    @Override
    public @NotNull String parse(@NotNull final HudHolder holder, @NotNull String input) {
        // Tokens are replaced literally. A placeholder function returning null leaves its token in
        // the text.
        for (Map.Entry<String, Function<HudHolder, String>> entry : this.placeholders.entrySet()) {
            final String key = Matcher.quoteReplacement("%" + entry.getKey() + "%");
            final String value = entry.getValue().apply(holder);
            if (key != null && value != null) {
                input = input.replace(key, value);
            }
        }

        return input;
    }

    /**
     * Gets the conditions of this asset.
     *
     * @return ConditionHolder
     */
    @Override
    public ConditionHolder getConditions() {
        return this.conditions;
    }

}
