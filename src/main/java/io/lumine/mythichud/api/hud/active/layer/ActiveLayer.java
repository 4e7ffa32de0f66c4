/*
 * The common view of a live layer within an element, plus a factory that maps a layer definition
 * to its live type.
 */
package io.lumine.mythichud.api.hud.active.layer;

import io.lumine.mythichud.api.HudHolder;
import io.lumine.mythichud.api.hud.active.Updatable;
import io.lumine.mythichud.api.hud.active.element.ActiveElement;
import io.lumine.mythichud.api.hud.condition.ConditionHolder;
import io.lumine.mythichud.api.hud.layer.HudLayer;
import io.lumine.mythichud.api.hud.layer.type.text.TextLayer;
import io.lumine.mythichud.api.hud.layer.type.texture.TextureLayer;
import io.lumine.mythichud.api.resourcepack.component.SizedComponent;

import org.jetbrains.annotations.NotNull;

public interface ActiveLayer<T extends HudLayer> extends Updatable {

    HudHolder getHolder();
    T getLayer();

    /**
     * The sized component from the last update, read by build and by the element's width merge.
     */
    @NotNull SizedComponent getSizedComponent();

    ConditionHolder.ConditionResult getConditionResult();

    static ActiveLayer<?> getLayer(ActiveElement element, HudLayer layer) {
        // Texture is checked before text, and any other layer type throws
        // IllegalArgumentException.
        if (layer instanceof TextureLayer textureLayer) {
            return new TextureActiveLayer(element, textureLayer);
        } else if (layer instanceof TextLayer textLayer) {
            return new TextActiveLayer(element, textLayer);
        } else {
            throw new IllegalArgumentException("Unknown layer type.");
        }
    }
}
