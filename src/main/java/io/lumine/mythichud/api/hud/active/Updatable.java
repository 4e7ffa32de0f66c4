/*
 * HUD parts that can refresh: update reports whether anything changed, and build recomputes the
 * component.
 */
package io.lumine.mythichud.api.hud.active;

import io.lumine.mythichud.api.hud.layer.listener.LayerListener;

import net.kyori.adventure.text.Component;

public interface Updatable {
    boolean update(LayerListener... listeners);

    Component getComponent();

    void build();
}
