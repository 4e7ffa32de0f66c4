/*
 * Refreshes a player's HUD when the stat behind a layer changes, by passing the matching provided
 * listener to that player's HudHolder. Consumables refresh health and food, armor changes refresh
 * armor, air changes refresh air, and experience changes refresh exp. Respawn refreshes all layers
 * instead. Each path goes through a helper that does nothing for players without a holder.
 */
package io.lumine.mythichud.listener;

import io.lumine.mythichud.api.HudHolder;
import io.lumine.mythichud.api.MythicHUD;
import io.lumine.mythichud.api.event.PlayerUpdateAttributeEvent;
import io.lumine.mythichud.api.event.PlayerUpdateConsumableEvent;
import io.lumine.mythichud.api.event.PlayerUpdateExperienceEvent;
import io.lumine.mythichud.api.hud.layer.listener.LayerListener;
import io.lumine.mythichud.api.hud.layer.listener.ProvidedListener;

import org.bukkit.Bukkit;
import org.bukkit.attribute.Attribute;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityAirChangeEvent;
import org.bukkit.event.player.PlayerRespawnEvent;

public class HudEventListener implements Listener {

    @EventHandler
    public void updateConsumable(PlayerUpdateConsumableEvent event) {
        update(event.getPlayer(), ProvidedListener.HEALTH, ProvidedListener.FOOD);
    }

    @EventHandler
    public void updateArmor(PlayerUpdateAttributeEvent event) {
        // Other attribute changes are ignored.
        if(event.getAttribute() == Attribute.GENERIC_ARMOR) {
            update(event.getPlayer(), ProvidedListener.ARMOR);
        }
    }

    @EventHandler
    public void airChange(EntityAirChangeEvent event) {
        // This event fires for any entity; only players are refreshed. It fires before the new
        // air value is set, so the layer reads it one tick later.
        if (event.getEntity() instanceof Player player) {
            Bukkit.getScheduler().runTask(MythicHUD.getInstance(), () -> update(player, ProvidedListener.AIR));
        }
    }

    @EventHandler
    public void experience(PlayerUpdateExperienceEvent event) {
        update(event.getPlayer(), ProvidedListener.EXP);
    }

    @EventHandler
    public void respawn(PlayerRespawnEvent event) {
        // Refreshes every layer on the main thread two ticks after the respawn event, rather than
        // inside it.
        Bukkit.getScheduler().scheduleSyncDelayedTask(MythicHUD.getInstance(), () -> updateAll(event.getPlayer()), 2L);
    }

    /**
     * Refreshes only the layers bound to the given listeners; players with no holder are skipped.
     */
    private void update(Player player, LayerListener... listeners) {
        if (HudHolder.has(player)) {
            HudHolder.get(player).update(listeners);
        }
    }

    private void updateAll(Player player) {
        if (HudHolder.has(player)) {
            HudHolder.get(player).update();
        }
    }

    /**
     * Sends the holder's output without updating it first.
     */
    private void forceSend(Player player) {
        if (HudHolder.has(player)) {
            HudHolder.get(player).send();
        }
    }

}
