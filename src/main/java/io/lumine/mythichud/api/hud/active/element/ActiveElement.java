/*
 * Keeps a live instance of one HUD element for a holder. It wraps each layer of the element's
 * asset in an active layer, tracks the element's own condition result, and joins the visible layer
 * components into one aligned, colored component. update refreshes the conditions and every layer,
 * and rebuilds only when something changed. build reads each layer's latest component and sized
 * width.
 */
package io.lumine.mythichud.api.hud.active.element;

import io.lumine.mythichud.api.HudHolder;
import io.lumine.mythichud.api.element.layout.HudElement;
import io.lumine.mythichud.api.hud.active.ActiveParent;
import io.lumine.mythichud.api.hud.active.layer.ActiveLayer;
import io.lumine.mythichud.api.hud.condition.ConditionHolder;
import io.lumine.mythichud.api.hud.layer.HudLayer;
import io.lumine.mythichud.api.hud.layer.listener.LayerListener;
import io.lumine.mythichud.api.hud.layer.type.texture.TextureLayer;
import io.lumine.mythichud.api.resourcepack.component.RelativeWidth;

import java.util.LinkedList;
import java.util.List;

import lombok.Getter;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.TextComponent;

public class ActiveElement implements ActiveParent<HudElement> {

    private final ActiveElementHolder<?> elementHolder;
    private final HudElement element;
    @Getter
    private final String[] args;

    /**
     * Kept in asset order, which build follows when it appends components.
     */
    private final List<ActiveLayer<?>> layers = new LinkedList<>();

    @Getter
    private ConditionHolder.ConditionResult conditionResult;

    @Getter
    private Component component;

    public ActiveElement(ActiveElementHolder<?> elementHolder, HudElement element, String... args) {
        this.elementHolder = elementHolder;
        this.element = element;
        this.args = args;
        for (HudLayer layer : element.getAsset().getLayers()) {
            layers.add(ActiveLayer.getLayer(this, layer));
        }
        // Computes the first condition result and component, so the getters can be used right
        // after construction.
        update();
    }

    @Override
    public HudHolder getHolder() {
        return this.elementHolder.getHolder();
    }

    @Override
    public HudElement getParent() {
        return this.element;
    }

    @Override
    public boolean update(LayerListener... listeners) {
        boolean changed = false;
        ConditionHolder.ConditionResult newResult = getParent().getAsset().getConditions().result(getHolder());
        // Compared by identity. Since the field starts null, the first call counts any non-null
        // result as a change.
        if (newResult != this.conditionResult) {
            this.conditionResult = newResult;
            changed = true;
        }

        // Every layer is updated, even after a change has been found, so no layer is left stale.
        for (ActiveLayer layer : this.layers) {
            if (layer.update(listeners)) changed = true;
        }

        if (changed) this.build();
        return changed;
    }

    @Override
    public void build() {
        TextComponent.Builder componentBuilder = Component.text();
        // Stays null when no visible texture layer exists, because text layers add no width here.
        RelativeWidth width = null;

        for (ActiveLayer layer : this.layers) {
            if (layer.getConditionResult().isHidden()) continue;
            componentBuilder.append(layer.getComponent());

            if (layer.getLayer() instanceof TextureLayer) {
                RelativeWidth relativeWidth = layer.getSizedComponent().getRelativeWidth();
                // The first visible texture layer starts the width, and each later one is merged
                // into it in order.
                width = width != null ? width.merge(relativeWidth) : relativeWidth;
            }
        }

        // The element's condition color applies to the whole aligned result.
        this.component = this.getParent().getAlignment().relativeAlign(componentBuilder.build(), width).color(this.conditionResult.getColor());
    }

}
