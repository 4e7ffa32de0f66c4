/*
 * Adds a named Netty duplex handler to each player's connection pipeline so that every outgoing
 * packet passes through PacketInterceptor.write. For a player with a holder, boss bar packets are
 * serialized and, unless the holder's bar handler holds that bar, passed to the handler and never
 * written. Update-health, experience and attribute packets fire the matching events and are then
 * sent on unchanged. inject and remove both look up the handler name first, so calling either one
 * twice is harmless.
 */
package io.lumine.mythichud.natives.v1_19_4.network;

import io.lumine.mythichud.api.HudHolder;
import io.lumine.mythichud.api.event.PlayerUpdateAttributeEvent;
import io.lumine.mythichud.api.event.PlayerUpdateConsumableEvent;
import io.lumine.mythichud.api.event.PlayerUpdateExperienceEvent;
import io.lumine.mythichud.api.natives.ChannelInjectionHandler;
import io.lumine.mythichud.natives.v1_19_4.Natives;
import io.netty.buffer.Unpooled;
import io.netty.channel.Channel;
import io.netty.channel.ChannelDuplexHandler;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelPromise;

import java.util.Locale;
import java.util.UUID;

import net.minecraft.network.PacketDataSerializer;
import net.minecraft.network.protocol.game.PacketPlayOutBoss;
import net.minecraft.network.protocol.game.PacketPlayOutExperience;
import net.minecraft.network.protocol.game.PacketPlayOutUpdateAttributes;
import net.minecraft.network.protocol.game.PacketPlayOutUpdateHealth;

import org.bukkit.Bukkit;
import org.bukkit.attribute.Attribute;
import org.bukkit.entity.Player;

/**
 * Watches each player's outgoing packets: boss bars of other plugins are handed to the holder's
 * bar handler instead of being sent, and health, experience and attribute packets fire the update
 * events.
 */
public class v1_19_4_ChannelInjectionHandler implements ChannelInjectionHandler {

    @Override
    public void inject(Player player) {
        final Channel channel = Natives.connection(player).m;
        if (channel.pipeline().get(CHANNEL_NAME) == null) {
            // Netty rejects a duplicate handler name, so the null check above keeps a second
            // inject from throwing. Placing the handler before "packet_handler" means outbound
            // writes from that handler pass through this one.
            channel.pipeline().addBefore("packet_handler", CHANNEL_NAME, new PacketInterceptor(player));
        }
    }

    @Override
    public void remove(Player player) {
        final Channel channel = Natives.connection(player).m;
        // pipeline.remove by name throws when the name is absent, so this check makes remove do
        // nothing for a player who was never injected.
        if (channel.pipeline().get(CHANNEL_NAME) != null) {
            channel.pipeline().remove(CHANNEL_NAME);
        }
    }

    private static final class PacketInterceptor extends ChannelDuplexHandler {
        private final Player player;

        private PacketInterceptor(Player player) {
            this.player = player;
        }

        @Override
        public void write(ChannelHandlerContext ctx, Object msg, ChannelPromise promise) throws Exception {
            // Only players with a holder have their boss bars examined; for anyone else the packet
            // falls through to super.write unchanged.
            if (msg instanceof PacketPlayOutBoss packet && HudHolder.has(player)) {
                // The packet is serialized into a new unpooled buffer rather than read in place;
                // the two values taken from it and the rest of that buffer go to the bar handler.
                final PacketDataSerializer data = new PacketDataSerializer(Unpooled.buffer());
                packet.a(data);
                final UUID id = data.o();
                final int operation = data.m();
                final var handler = HudHolder.get(player).getBarHandler();
                // The holder's own bars pass; any other bar is redrawn into a reserved slot.
                if (!handler.isHolding(id)) {
                    handler.handle(id, operation, data);
                    // Completing the promise without calling super.write drops the packet while
                    // the writer sees a successful send, so the client never gets that bar packet.
                    promise.setSuccess();
                    return;
                }
            } else if (msg instanceof PacketPlayOutUpdateHealth) {
                // This runs on the Netty thread, which is why these event classes pass true,
                // marking them asynchronous, to their superclass.
                Bukkit.getPluginManager().callEvent(new PlayerUpdateConsumableEvent(player));
            } else if (msg instanceof PacketPlayOutExperience) {
                Bukkit.getPluginManager().callEvent(new PlayerUpdateExperienceEvent(player));
            } else if (msg instanceof PacketPlayOutUpdateAttributes attributes) {
                // One event fires for each attribute key in the packet. A key such as
                // "generic.max_health" becomes GENERIC_MAX_HEALTH for Attribute.valueOf, which
                // throws IllegalArgumentException for a name with no matching constant.
                for (String key : attributes.c().keySet()) {
                    final Attribute attribute = Attribute.valueOf(key.toUpperCase(Locale.ROOT).replace('.', '_'));
                    Bukkit.getPluginManager().callEvent(new PlayerUpdateAttributeEvent(player, attribute));
                }
            }
            // Every packet not dropped above continues down the pipeline here, including boss bars
            // that the holder's bar handler holds.
            super.write(ctx, msg, promise);
        }
    }
}
