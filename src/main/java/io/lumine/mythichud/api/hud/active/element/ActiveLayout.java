/*
 * Renders a layout for a holder by creating one active element per layout element and
 * concatenating the components of those not hidden. update passes the listeners on to every
 * element and rebuilds only when at least one element reports a change.
 */
package io.lumine.mythichud.api.hud.active.element;

import io.lumine.mythichud.api.HudHolder;
import io.lumine.mythichud.api.element.layout.HudElement;
import io.lumine.mythichud.api.element.layout.HudLayout;
import io.lumine.mythichud.api.hud.layer.listener.LayerListener;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.TextComponent;

public class ActiveLayout extends AbstractActiveElementHolder<HudLayout> {

    private final List<ActiveElement> elements = new ArrayList<>();

    @Getter
    private Component component = Component.empty();

    public ActiveLayout(HudHolder holder, HudLayout layout) {
        super(holder, layout);

        for (HudElement element : layout.getElements()) {
            // Each element updates and builds itself inside its own constructor.
            this.elements.add(new ActiveElement(this, element));
        }
        update();
    }

    @Override
    public boolean update(LayerListener... listeners) {
        boolean changed = false;

        for (ActiveElement element : this.elements) {
            if (element.update(listeners)) changed = true;
        }

        if (changed) this.build();
        return changed;
    }

    @Override
    public void build() {
        TextComponent.Builder componentBuilder = Component.text();

        for (ActiveElement element : this.elements) {
            // Hidden elements add nothing, and order follows the layout's element list.
            if (element.getConditionResult().isHidden()) continue;
            componentBuilder.append(element.getComponent());
        }

        this.component = componentBuilder.build();
    }
}
