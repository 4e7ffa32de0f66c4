/*
 * Declares access to the channel injection handler, a boss bar handler factory per holder, and a
 * mapped flag.
 */
package io.lumine.mythichud.api.natives;

import io.lumine.mythichud.api.HudHolder;
import io.lumine.mythichud.api.bossbar.BossBarHandler;

public interface NativesHandler {
    ChannelInjectionHandler getChannelHandler();

    BossBarHandler createHandler(final HudHolder holder);

    boolean isMapped();
}
