/*
 * Entry point for the 1.19.4 natives: hands out one shared channel injection handler, a new boss
 * bar handler for each HUD holder, and false for isMapped.
 */
package io.lumine.mythichud.natives.v1_19_4;

import io.lumine.mythichud.api.HudHolder;
import io.lumine.mythichud.api.bossbar.BossBarHandler;
import io.lumine.mythichud.api.natives.ChannelInjectionHandler;
import io.lumine.mythichud.api.natives.NativesHandler;
import io.lumine.mythichud.natives.v1_19_4.bossbar.v1_19_4_BossBarHandler;
import io.lumine.mythichud.natives.v1_19_4.network.v1_19_4_ChannelInjectionHandler;

public class v1_19_4_NativesHandler implements NativesHandler {

    /**
     * Static, so every instance returns the same injection handler.
     */
    private static final ChannelInjectionHandler injectionHandler = new v1_19_4_ChannelInjectionHandler();

    @Override
    public ChannelInjectionHandler getChannelHandler() {
        return injectionHandler;
    }

    @Override
    public BossBarHandler createHandler(HudHolder holder) {
        return new v1_19_4_BossBarHandler(holder);
    }

    @Override
    public boolean isMapped() {
        // Where this is the handler that ReflectionMapping.get consults, false selects each
        // FieldMapping's first name, such as "h" for the connection field.
        return false;
    }
}
