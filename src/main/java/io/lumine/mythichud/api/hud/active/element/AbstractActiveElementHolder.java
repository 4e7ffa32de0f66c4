/*
 * Shared base for live containers of elements. It stores the holder and the container definition
 * it was given, and returns them through getHolder and getParent. Producing the component,
 * updating and building are left to subclasses.
 */
package io.lumine.mythichud.api.hud.active.element;

import io.lumine.mythichud.api.HudHolder;
import io.lumine.mythichud.api.element.ElementHolder;
import io.lumine.mythichud.api.hud.layer.listener.LayerListener;

import net.kyori.adventure.text.Component;

public abstract class AbstractActiveElementHolder<T extends ElementHolder> implements ActiveElementHolder<T> {

    private final HudHolder holder;
    private final T elementHolder;

    public AbstractActiveElementHolder(HudHolder holder, T elementHolder) {
        this.holder = holder;
        this.elementHolder = elementHolder;
    }

    @Override
    public HudHolder getHolder() {
        return holder;
    }

    @Override
    public T getParent() {
        return elementHolder;
    }

    /**
     * In the shown subclasses this returns the component made by the last build.
     */
    @Override
    public abstract Component getComponent();

    @Override
    public abstract boolean update(LayerListener... listeners);

    @Override
    public abstract void build();
}
