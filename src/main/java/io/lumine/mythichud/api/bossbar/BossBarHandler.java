/*
 * Contract for a holder's boss bar output: setHud takes the rendered HUD component, and handle
 * processes received packets by id.
 */
package io.lumine.mythichud.api.bossbar;

import java.util.LinkedList;
import java.util.UUID;

import net.kyori.adventure.text.Component;

public interface BossBarHandler {
    void init();
    void disable();
    void update();
    LinkedList<UUID> getIds();
    void setHud(Component component);
    boolean isHolding(UUID id);
    void handle(UUID receivedId, int operationId, Object packetData);
}
