// Stand-in for a Minecraft 1.19.4 client (see README): decodes and prints the packets it receives, keeps its boss bars.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.SimpleChannelInboundHandler;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.function.Consumer;

import net.minecraft.network.chat.IChatBaseComponent;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.PacketPlayOutBoss;

class NetworkClient extends SimpleChannelInboundHandler<ByteBuf> {
    final CompletableFuture<Channel> channel = new CompletableFuture<>();
    /** Tasks waiting for their sync point, in sending order. */
    final Queue<Runnable> syncs = new ConcurrentLinkedQueue<>();
    private final String prefix;
    private final Consumer<String> log;
    /** Boss bars in display order, top to bottom; touched on the client's event loop only. */
    private final Map<UUID, IChatBaseComponent> bars = new LinkedHashMap<>();

    NetworkClient(String name, Consumer<String> log) {
        this.prefix = "[client " + name + "] ";
        this.log = log;
    }

    @Override
    public void handlerAdded(ChannelHandlerContext ctx) {
        channel.complete(ctx.channel());
    }

    @Override
    protected void channelRead0(ChannelHandlerContext ctx, ByteBuf buf) throws Exception {
        PacketDataSerializer in = new PacketDataSerializer(buf);
        int id = in.m();
        // Ids here are positions in NetworkManager.PACKETS, not the game's packet ids, and the id
        // one past the end is a sync marker that the game has no equivalent of.
        if (id == NetworkManager.PACKETS.size()) {
            syncs.remove().run();
            return;
        }
        Packet<?> packet = (Packet<?>) NetworkManager.PACKETS.get(id).getConstructor(PacketDataSerializer.class).newInstance(in);
        if (packet instanceof PacketPlayOutBoss boss) {
            switch (boss.operation()) {
                case 0 -> bars.put(boss.id(), boss.name());
                case 1 -> bars.remove(boss.id());
                case 3 -> bars.replace(boss.id(), boss.name());
                default -> {
                }
            }
        }
        log.accept(prefix + packet);
    }

    /** Numbered from 1, top to bottom. */
    void printBars() {
        log.accept(prefix + "bars " + bars.size());
        int index = 1;
        for (Map.Entry<UUID, IChatBaseComponent> bar : bars.entrySet()) {
            log.accept(prefix + "  " + index++ + " " + bar.getKey() + " " + bar.getValue().getString());
        }
    }
}
