/*
 * Renders a texture layer by resolving a texture key from the current condition's texture path and
 * looking up its sized component. Functional layers also add a per-holder increment to the key.
 * The layer rebuilds only when its conditions or its key change.
 */
package io.lumine.mythichud.api.hud.active.layer;

import io.lumine.mythichud.api.MythicHUD;
import io.lumine.mythichud.api.hud.active.element.ActiveElement;
import io.lumine.mythichud.api.hud.layer.listener.LayerListener;
import io.lumine.mythichud.api.hud.layer.type.texture.FunctionalTextureLayer;
import io.lumine.mythichud.api.hud.layer.type.texture.TextureLayer;
import io.lumine.mythichud.api.resourcepack.component.SizedComponent;
import io.lumine.mythichud.api.resourcepack.component.key.LocaterKey;
import io.lumine.mythichud.api.resourcepack.component.key.TextureKey;

import java.util.function.Supplier;

import org.jetbrains.annotations.NotNull;

public class TextureActiveLayer extends AbstractActiveLayer<TextureLayer> {

    private final Supplier<TextureKey> updater;

    private TextureKey key;
    private SizedComponent sizedComponent;

    public TextureActiveLayer(ActiveElement element, TextureLayer layer) {
        super(element.getHolder(), layer);

        if (layer instanceof FunctionalTextureLayer functionalLayer) {
            // The functional layer's increment for this holder becomes an extra part of the key.
            this.updater = () -> LocaterKey.textureKey(element.getParent(), this.getLayer().getTexture(this.getConditionResult().getTexturePath()), functionalLayer.getHolderIncrement(element.getHolder()));
        } else {
            this.updater = () -> LocaterKey.textureKey(element.getParent(), this.getLayer().getTexture(this.getConditionResult().getTexturePath()));
        }
        update();
    }

    @Override
    public @NotNull SizedComponent getSizedComponent() {
        return this.sizedComponent;
    }

    @Override
    public boolean update(LayerListener... listeners) {
        // Conditions are updated first so the updater reads the current texture path.
        boolean changed = updateConditions();

        if (isListener(listeners)) {
            TextureKey newKey = this.updater.get();
            // Keys are compared by identity, so a new key object triggers a fresh component
            // lookup.
            if (this.key != newKey) {
                this.key = newKey;
                this.sizedComponent = MythicHUD.getInstance().components().getComponent(newKey);
                changed = true;
            }
        }

        if (changed) this.build();
        return changed;
    }
}
