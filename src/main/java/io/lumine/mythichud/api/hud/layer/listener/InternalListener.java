/*
 * REOCCURRING has no key, and its value and max are both 0. So the inherited getCoefficient
 * returns 0, and isEmpty is true for every holder.
 */
package io.lumine.mythichud.api.hud.layer.listener;

import io.lumine.mythichud.api.HudHolder;

public enum InternalListener implements LayerListener {

    REOCCURRING

    ;

    @Override
    public String getKey() {
        return null;
    }

    @Override
    public double getValue(HudHolder holder) {
        return 0;
    }

    @Override
    public double getMax(HudHolder holder) {
        return 0;
    }
}
