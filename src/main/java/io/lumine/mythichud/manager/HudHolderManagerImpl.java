/*
 * Keeps one HudHolder per player in a concurrent map: each is created at login, initialized at
 * join and removed at quit. A repeating async timer refreshes all of them. The timer passes
 * whatever listener array reload last stored. Reload builds that array from the placeholder
 * listeners plus the reoccurring one, then makes every existing holder reload its layouts.
 */
package io.lumine.mythichud.manager;

import io.lumine.mythichud.MythicHUDPlugin;
import io.lumine.mythichud.api.HudHolder;
import io.lumine.mythichud.api.MythicHUD;
import io.lumine.mythichud.api.hud.layer.listener.InternalListener;
import io.lumine.mythichud.api.hud.layer.listener.LayerListener;
import io.lumine.mythichud.api.manager.HudHolderManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class HudHolderManagerImpl implements Listener, HudHolderManager {

    private LayerListener[] listeners;

    /**
     * Concurrent because the async timer and the async join task read it while main-thread events
     * write it.
     */
    private final Map<Player, HudHolder> holders = new ConcurrentHashMap<>();

    public HudHolderManagerImpl(MythicHUD hud) {
        // First run is one tick after construction, then every checkUpdateInterval ticks, off the
        // main thread.
        Bukkit.getScheduler().runTaskTimerAsynchronously(hud, () ->
                holders.values().forEach(holder -> holder.update(listeners)), 1L, hud.config().checkUpdateInterval());
    }

    @Override
    public void reload(MythicHUD hud) {
        // Copied into an ArrayList because the list from Arrays.asList is fixed-size and cannot
        // take the add below.
        List<LayerListener> listeners = new ArrayList<>(Arrays.asList(hud.listeners().getPlaceholderListeners()));
        listeners.add(InternalListener.REOCCURRING); // Always include the reoccurring listener.
        this.listeners = listeners.toArray(new LayerListener[0]);
        holders.values().forEach(HudHolder::reloadLayouts);
    }

    @Override
    public HudHolder getPlayer(Player player) {
        return holders.get(player);
    }

    @Override
    public boolean hasPlayer(Player player) {
        // A null player gives false here, since ConcurrentHashMap would throw on a null key.
        return player != null && holders.containsKey(player);
    }

    @Override
    public Collection<HudHolder> getHolders() {
        // A live view of the map, so it reflects later logins and quits.
        return holders.values();
    }

    /**
     * MONITOR runs after other plugins' handlers, so the login result checked below is the final
     * one.
     */
    @EventHandler(priority = EventPriority.MONITOR)
    public void onLogin(PlayerLoginEvent event) {
        Player player = event.getPlayer();
        // A refused login gets no quit event, so it must not leave a holder behind.
        if (event.getResult() != PlayerLoginEvent.Result.ALLOWED) return;

        MythicHUDPlugin plugin = (MythicHUDPlugin) MythicHUD.getInstance();

        // Bedrock players are skipped only when a Geyser hook exists and the config disables them.
        if (plugin.getGeyser() != null && plugin.config().disableGeyserPlayers() && plugin.getGeyser().isBedrockPlayer(player.getUniqueId())) {
            return;
        }

        holders.put(player, new HudHolder(player));
    }

    @EventHandler(priority = EventPriority.LOWEST)
    public void onJoin(PlayerJoinEvent event) {
        Player player = event.getPlayer();

        // Only players given a holder at login are initialized. Initialization runs off the main
        // thread, unless the player has left by then.
        if (holders.containsKey(player)) {
            Bukkit.getScheduler().runTaskAsynchronously(MythicHUD.getInstance(), () -> {
                HudHolder holder = holders.get(player);
                if (holder != null) holder.initialize();
            });
        }
    }

    @EventHandler
    public void onLeave(PlayerQuitEvent event) {
        holders.remove(event.getPlayer());
    }

}
