package io.lumine.mythichud.api.hud.layer.type.text;

import io.lumine.mythichud.api.hud.HudAsset;

import org.bukkit.configuration.ConfigurationSection;

/**
 * A text layer instance that will provide the {@link Component} instantly,
 * and requires no further calculations.
 */
public class StaticTextLayer extends AbstractTextLayer {

    /**
     * Adds no state or listener, so the layer keeps whatever the text layer constructor resolved.
     */
    public StaticTextLayer(HudAsset hudAsset, ConfigurationSection config, double layerId) {
        super(hudAsset, config, layerId);
    }
}
