package io.lumine.mythichud.api.hud.layer.type.text;

import io.lumine.mythichud.api.hud.HudAsset;
import io.lumine.mythichud.api.hud.layer.Functional;
import io.lumine.mythichud.api.hud.layer.listener.InternalListener;
import io.lumine.mythichud.api.hud.layer.listener.LayerListener;

import org.bukkit.configuration.ConfigurationSection;

/**
 * A text layer instance that has a custom {@link LayerListener} set.
 * It will be refreshed according to the {@link LayerListener}, given that is not {@link InternalListener#STATIC}.
 */
public class FunctionalTextLayer extends AbstractTextLayer implements Functional {

    public FunctionalTextLayer(HudAsset hudAsset, ConfigurationSection config, double layerId) {
        super(hudAsset, config, layerId);
    }

    /**
     * This is always the reoccurring listener, whatever the config says, so the layer is refreshed
     * repeatedly rather than drawn once.
     */
    @Override
    public LayerListener getListener() {
        return InternalListener.REOCCURRING;
    }
}
