/*
 * Gives access to the LayerListener that a type takes its values from.
 */
package io.lumine.mythichud.api.hud.layer;

import io.lumine.mythichud.api.hud.layer.listener.LayerListener;

public interface Functional {

    LayerListener getListener();

}
