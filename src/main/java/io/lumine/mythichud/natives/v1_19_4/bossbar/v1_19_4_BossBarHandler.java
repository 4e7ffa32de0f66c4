/*
 * Keeps a player's HUD bar at a configured position among a fixed set of slot boss bars, and shows
 * bars reported to handle in those slots. init sends the slots and the HUD bar; handle records bar
 * packets in passthroughBars and schedules update; update resends each slot with either a stored
 * bar or a blank; setHud changes the HUD bar's text; and disable sends a per-UUID packet for every
 * id that init used. handle and update are synchronized because update runs on an async task.
 */
package io.lumine.mythichud.natives.v1_19_4.bossbar;

import io.lumine.mythichud.api.HudHolder;
import io.lumine.mythichud.api.MythicHUD;
import io.lumine.mythichud.api.bossbar.BossBarHandler;
import io.lumine.mythichud.natives.v1_19_4.Natives;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.UUID;
import java.util.function.Function;

import net.kyori.adventure.text.Component;
import net.minecraft.network.NetworkManager;
import net.minecraft.network.PacketDataSerializer;
import net.minecraft.network.protocol.game.PacketPlayOutBoss;
import net.minecraft.world.BossBattle;

import org.bukkit.Bukkit;

public class v1_19_4_BossBarHandler implements BossBarHandler {

    /**
     * Evaluated on each apply, so the configured color is read again every time; the uppercased
     * config string must name a BarColor constant, or valueOf throws IllegalArgumentException.
     */
    public static final Function<UUID, PacketPlayOutBoss> BLANK = uuid -> new v1_19_4_BossBar(
            uuid,
            v1_19_4_BossBar.DEFAULT_NAME,
            BossBattle.BarColor.valueOf(MythicHUD.getInstance().config().bossBar().color().toUpperCase()),
            BossBattle.BarStyle.a,
            0,
            v1_19_4_BossBar.DEFAULT_FLAGS
    ).toPacket(v1_19_4_BossBar.Operation.ADD);

    private final HudHolder holder;

    private final UUID handlerId = UUID.randomUUID();

    /**
     * Slot count from config, which is also the cap on how many bars handle will track.
     */
    private final int maxHandled;
    private final int position;
    private final LinkedList<UUID> ids;
    /**
     * Insertion order decides which slot each bar fills in update.
     */
    private final Map<UUID, v1_19_4_ConfiguredBossBar> passthroughBars = new LinkedHashMap<>();

    public v1_19_4_BossBarHandler(HudHolder holder) {
        this.holder = holder;

        // Configured position is 1-based, the list index is 0-based
        this.position = MythicHUD.getInstance().config().bossBar().hudPosition() - 1;
        this.maxHandled = MythicHUD.getInstance().config().bossBar().max();

        this.ids = new LinkedList<>();
        // One random UUID per slot, fixed for the handler's lifetime.
        for (int i = 0; i < maxHandled; i++) {
            ids.add(UUID.randomUUID());
        }
    }

    @Override
    public void init() {
        var barIds = new LinkedList<>(ids);
        // The HUD bar is inserted at index position among the slots; e.g. max 3 and hudPosition 2
        // send [slot0, hud, slot1, slot2]. A position outside 0..maxHandled makes add throw
        // IndexOutOfBoundsException.
        barIds.add(position, handlerId);
        for (var uuid : barIds) {
            Natives.connection(holder.player()).a(BLANK.apply(uuid));
        }
    }

    @Override
    public void disable() {
        var barIds = new LinkedList<>(ids);
        barIds.add(position, handlerId);
        final NetworkManager connection = Natives.connection(holder.player());
        // Same id list and order as init.
        barIds.stream().map(PacketPlayOutBoss::a).forEach(connection::a);
    }

    @Override
    public synchronized void update() {
        // Snapshot of the stored bars in insertion order.
        var bars = new LinkedList<>(passthroughBars.values());

        var connection = Natives.connection(holder.player());
        for (int i = 0; i < ids.size(); i++) {
            var uuid = ids.get(i);
            // Slot i shows the i-th stored bar re-keyed to that slot's UUID, or a blank; with 2
            // stored bars and 3 slots, slot 2 goes blank. Stored bars always carry ADD, since
            // handle stores bars only on ADD.
            connection.a(bars.size() > i ? bars.get(i).toPacket(uuid) : BLANK.apply(uuid));
        }
    }

    @Override
    public LinkedList<UUID> getIds() {
        return ids;
    }

    @Override
    public void setHud(Component component) {
        // PacketPlayOutBoss.c is the factory that toPacket uses for UPDATE_NAME, here aimed at
        // handlerId.
        Natives.connection(holder.player()).a(PacketPlayOutBoss.c(new v1_19_4_BossBar(
                handlerId,
               component
        )));
    }

    @Override
    public synchronized void handle(UUID receivedId, int operationId, Object packetData) {
        var packet = (PacketDataSerializer) packetData;
        // An operationId outside the enum's range throws ArrayIndexOutOfBoundsException.
        var operation = v1_19_4_BossBar.Operation.values()[operationId];
        if (passthroughBars.containsKey(receivedId)) {
            if (operation == v1_19_4_BossBar.Operation.REMOVE) {
                passthroughBars.remove(receivedId);
            } else {
                passthroughBars.get(receivedId).bar().merge(receivedId, operation, packet);
            }
        } else if (passthroughBars.size() < maxHandled && operation == v1_19_4_BossBar.Operation.ADD) {
            // New ids are tracked only on ADD and only while fewer than maxHandled are stored;
            // with max 3, a fourth ADD or any update for an unknown id is dropped.
            passthroughBars.put(receivedId, v1_19_4_ConfiguredBossBar.fromPacket(receivedId, operation, packet));
        }
        // Scheduled on every call, even when nothing changed, to run one tick later off the main
        // thread.
        Bukkit.getScheduler().runTaskLaterAsynchronously(MythicHUD.getInstance(), this::update, 1L);
    }

    @Override
    public boolean isHolding(UUID receivedId) {
        // True only for the UUIDs this handler created itself: the slot ids and handlerId.
        return ids.contains(receivedId) || handlerId.equals(receivedId);
    }
}
