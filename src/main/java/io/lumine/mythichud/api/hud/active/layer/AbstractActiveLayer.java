/*
 * Base for live layers. It holds the holder, the layer definition and, for functional layers, the
 * listener that triggers their refresh. Subclasses compute a sized component in update and then
 * call build, which aligns that component and applies a color.
 */
package io.lumine.mythichud.api.hud.active.layer;

import io.lumine.mythichud.api.HudHolder;
import io.lumine.mythichud.api.hud.condition.ConditionHolder;
import io.lumine.mythichud.api.hud.layer.Functional;
import io.lumine.mythichud.api.hud.layer.HudLayer;
import io.lumine.mythichud.api.hud.layer.listener.LayerListener;
import io.lumine.mythichud.api.hud.layer.type.texture.TextureLayer;

import java.util.Arrays;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.TextColor;

public abstract class AbstractActiveLayer<T extends HudLayer> implements ActiveLayer<T> {

    private final HudHolder holder;
    private final T layer;

    private final LayerListener listener;

    private Component component;
    private ConditionHolder.ConditionResult conditionResult;

    public AbstractActiveLayer(HudHolder holder, T layer) {
        this.holder = holder;
        this.layer = layer;
        this.listener = layer instanceof Functional functional ? functional.getListener() : null;
    }

    public HudHolder getHolder() {
        return holder;
    }

    public T getLayer() {
        return layer;
    }

    public Component getComponent() {
        return this.component;
    }

    public ConditionHolder.ConditionResult getConditionResult() {
        return this.conditionResult;
    }

    public boolean updateConditions() {
        ConditionHolder.ConditionResult newResult = layer.getConditions().result(holder);
        // Compared by identity. Returns true when the result object differs from the stored one.
        if (newResult != this.conditionResult) {
            this.conditionResult = newResult;
            return true;
        } else return false;
    }

    public boolean isListener(LayerListener... listeners) {
        // True when the layer has no listener, when no listeners are given (a full update), or
        // when the given ones include this layer's listener. For example, update(x) refreshes a
        // layer listening on x but skips one listening on y.
        return this.listener == null || listeners.length == 0 || Arrays.asList(listeners).contains(this.listener);
    }

    @Override
    public void build() {
        TextColor color = null;
        // A condition color wins over a texture layer's own color. With neither, color stays null
        // and the component is left uncolored.
        if (conditionResult.hasColor()) {
            color = conditionResult.getColor();
        } else if (this.layer instanceof TextureLayer layer) {
            color = layer.getColor();
        }
        // Needs conditionResult and the sized component to be set, so subclasses run build only
        // from update.
        this.component = this.layer.getAlignment().align(getSizedComponent()).color(color);
    }
}
