/*
 * A live HUD node tied to a holder and to the definition it renders.
 */
package io.lumine.mythichud.api.hud.active;

import io.lumine.mythichud.api.HudHolder;

public interface ActiveParent<T> extends Updatable {
    HudHolder getHolder();

    T getParent();
}
