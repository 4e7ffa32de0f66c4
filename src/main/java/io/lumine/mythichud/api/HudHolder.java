/*
 * Tracks one player's active HUD layouts and popups, stores which layouts are switched on as
 * boolean flags in a nested container in the player's persistent data, and renders everything
 * through a boss bar handler made for this holder. initialize must run first: it starts the bar
 * handler, rebuilds the active layouts from the stored flags plus the configured defaults, and
 * sends once. After that, update passes listeners to every layout and popup, and if any of them
 * returns true a single send is scheduled one tick later. addLayout, removeLayout and resetLayout
 * change the active map and the stored flag together.
 */
package io.lumine.mythichud.api;

import io.lumine.mythichud.api.bossbar.BossBarHandler;
import io.lumine.mythichud.api.element.layout.HudLayout;
import io.lumine.mythichud.api.element.popup.HudPopup;
import io.lumine.mythichud.api.hud.active.element.ActiveLayout;
import io.lumine.mythichud.api.hud.active.element.ActivePopup;
import io.lumine.mythichud.api.hud.layer.listener.LayerListener;
import io.lumine.mythichud.api.tag.HudTag;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.kyori.adventure.text.Component;

import org.bukkit.Bukkit;
import org.bukkit.NamespacedKey;
import org.bukkit.entity.Player;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataHolder;
import org.bukkit.persistence.PersistentDataType;
import org.jetbrains.annotations.NotNull;

public final class HudHolder implements PersistentDataHolder {
    @NotNull
    private static final NamespacedKey LAYOUTS_KEY = NamespacedKey.fromString("hud_layouts", MythicHUD.getInstance());

    private final Player player;
    private final BossBarHandler barHandler;

    private boolean initialized;
    /**
     * Set while a delayed send is pending, so update schedules at most one send until that task
     * runs and clears it.
     */
    private volatile boolean updating;
    /**
     * Concurrent maps because send reads both maps from an asynchronous task while other methods
     * may change them.
     */
    private final Map<String, ActiveLayout> layouts = new ConcurrentHashMap<>();
    private final Map<String, ActivePopup> popups = new ConcurrentHashMap<>();

    public HudHolder(@NotNull Player player) {
        this.player = player;
        this.barHandler = MythicHUD.getInstance().createBarHandler(this);
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void initialize() {
        // Repeated calls do nothing, and the bar handler is started before the first send can
        // reach it.
        if(initialized) return;
        initialized = true;
        barHandler.init();
        reloadLayouts();
        send();
    }

    public void reloadLayouts() {
        // Every ActiveLayout is rebuilt from scratch, so any state the old instances held is
        // dropped.
        layouts.clear();

        var lm = MythicHUD.getInstance().layouts();

        // Establish all used layouts
        if(!getPersistentDataContainer().has(LAYOUTS_KEY, PersistentDataType.TAG_CONTAINER)) {
            getPersistentDataContainer().set(LAYOUTS_KEY, PersistentDataType.TAG_CONTAINER,
                    getPersistentDataContainer().getAdapterContext().newPersistentDataContainer());
        }

        var container = getPersistentDataContainer().get(LAYOUTS_KEY, PersistentDataType.TAG_CONTAINER);
        if(container != null) {

            // Enable all default layouts
            for (HudLayout layout : lm.getDefaults()) {
                var k = new NamespacedKey(MythicHUD.getInstance(), layout.getKey());
                // A flag is written only when none exists, so a default layout the player switched
                // off keeps its false flag. For example, a default "health" with no flag gets
                // true, but one stored as false stays off.
                if(!container.has(k, HudTag.BOOLEAN)) container.set(k, HudTag.BOOLEAN, true);
            }

            // Writes the nested container back so the added default flags are stored on the
            // player.
            getPersistentDataContainer().set(LAYOUTS_KEY, PersistentDataType.TAG_CONTAINER, container);

            // Read all
            for (NamespacedKey k : container.getKeys()) {
                // Only the key part is used and the namespace is ignored when matching against the
                // layout manager.
                String key = k.getKey();
                var enabled = container.get(k, HudTag.BOOLEAN);
                // A missing value or false leaves the layout inactive.
                if(enabled == null || !enabled) continue;

                // Flags for layouts the manager no longer has are skipped but stay in storage.
                if(lm.has(key)) {
                    HudLayout layout = lm.get(key);
                    layouts.put(layout.getKey(), new ActiveLayout(this, layout));
                }
            }
        }
    }

    /**
     * Returns the hud holder's owning player.
     */
    @NotNull
    public Player player() {
        return player;
    }

    public BossBarHandler getBarHandler() {
        return barHandler;
    }

    public void update(LayerListener... listeners) {
        boolean anim = false;
        for (var layout : layouts.values())
            if(layout.update(listeners)) anim = true;

        for (var pop : popups.values())
            if(pop.update(listeners)) anim = true;
        
        // Three update calls within one tick that each find a change schedule only one send,
        // because the flag stays set until the task runs.
        if(anim && !updating) {
            updating = true;
            Bukkit.getScheduler().runTaskLaterAsynchronously(MythicHUD.getInstance(), () -> {
                updating = false;
                send();
            }, 1L);
        }
    }

    public void sendPopup(HudPopup popup, int level, String... scripts) {
        String key = popup.getKey();
        ActivePopup active;
        // An existing popup with the same key is reused, so repeated sends add to one ActivePopup
        // instead of replacing it.
        if(popups.containsKey(key)) {
            active = popups.get(key);
        } else {
            active = new ActivePopup(this, popup);
            popups.put(key, active);
        }

        active.add(level, scripts);
    }

    public void removePopup(ActivePopup popup) {
        // Removal goes by the key of the popup definition the active popup came from.
        removePopup(popup.getParent().getKey());
    }

    public void removePopup(String popup) {
        popups.remove(popup);
    }

    public void send() {
        // Nothing is built or sent for a player who is offline.
        if(!player.isOnline()) return;
        Bukkit.getScheduler().runTaskAsynchronously(MythicHUD.getInstance(), () -> {
            // All layouts are appended before all popups; the order within each map follows
            // ConcurrentHashMap iteration, which is unspecified.
            var builder = Component.text();
            for (ActiveLayout layout : layouts.values())
                builder.append(layout.getComponent());
            for (ActivePopup pop : popups.values())
                builder.append(pop.getComponent());
            barHandler.setHud(builder.build());
        });
    }

    public boolean addLayout(@NotNull HudLayout layout) {
        // An already active layout is left as it is, its flag is not rewritten, and the method
        // returns false.
        if(!layouts.containsKey(layout.getKey())) {
            layouts.put(layout.getKey(), new ActiveLayout(this, layout));

            var c = getPersistentDataContainer().get(LAYOUTS_KEY, PersistentDataType.TAG_CONTAINER);
            if(c != null) {
                c.set(new NamespacedKey(MythicHUD.getInstance(), layout.getKey()), HudTag.BOOLEAN, true);
                getPersistentDataContainer().set(LAYOUTS_KEY, PersistentDataType.TAG_CONTAINER, c);
            }

            return true;
        }

        return false;
    }

    public boolean removeLayout(@NotNull HudLayout layout) {
        if(layouts.containsKey(layout.getKey())) {
            layouts.remove(layout.getKey());

            var c = getPersistentDataContainer().get(LAYOUTS_KEY, PersistentDataType.TAG_CONTAINER);
            if(c != null) {
                // The flag is stored as false instead of being removed, so a default layout stays
                // off the next time reloadLayouts runs.
                c.set(new NamespacedKey(MythicHUD.getInstance(), layout.getKey()), HudTag.BOOLEAN, false);
                getPersistentDataContainer().set(LAYOUTS_KEY, PersistentDataType.TAG_CONTAINER, c);
            }

            return true;
        }

        return false;
    }

    public void resetLayout(@NotNull HudLayout layout) {
        layouts.remove(layout.getKey());

        var c = getPersistentDataContainer().get(LAYOUTS_KEY, PersistentDataType.TAG_CONTAINER);
        if(c != null) {
            // Removing the flag entirely lets reloadLayouts switch a default layout back on, while
            // a non-default layout stays inactive.
            c.remove(new NamespacedKey(MythicHUD.getInstance(), layout.getKey()));
            getPersistentDataContainer().set(LAYOUTS_KEY, PersistentDataType.TAG_CONTAINER, c);
        }
    }

    @NotNull
    @Override
    public PersistentDataContainer getPersistentDataContainer() {
        // Delegates to the player's container, so all layout flags live on the player.
        return player.getPersistentDataContainer();
    }

    public static HudHolder get(Player player) {
        // Both lookups go through the plugin's holder manager.
        return MythicHUD.getInstance().holders().getPlayer(player);
    }

    public static boolean has(Player player) {
        return MythicHUD.getInstance().holders().hasPlayer(player);
    }
}
