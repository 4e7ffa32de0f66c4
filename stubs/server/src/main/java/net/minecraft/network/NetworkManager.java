// Stand-in for Minecraft 1.19.4 server internals (see README): a player's connection, a Netty channel to a client that prints what it receives.
package net.minecraft.network;

import io.netty.bootstrap.Bootstrap;
import io.netty.bootstrap.ServerBootstrap;
import io.netty.buffer.ByteBuf;
import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.DefaultEventLoopGroup;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.local.LocalAddress;
import io.netty.channel.local.LocalChannel;
import io.netty.channel.local.LocalServerChannel;
import io.netty.handler.codec.MessageToByteEncoder;

import java.net.SocketAddress;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;

import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundSystemChatPacket;
import net.minecraft.network.protocol.game.PacketPlayOutBoss;
import net.minecraft.network.protocol.game.PacketPlayOutExperience;
import net.minecraft.network.protocol.game.PacketPlayOutUpdateAttributes;
import net.minecraft.network.protocol.game.PacketPlayOutUpdateHealth;

public class NetworkManager extends ChannelInboundHandlerAdapter {
    /** A packet's id is its index here; the id after the last one marks a sync point (see sync). */
    static final List<Class<?>> PACKETS = List.of(PacketPlayOutBoss.class, ClientboundSystemChatPacket.class,
            PacketPlayOutUpdateHealth.class, PacketPlayOutExperience.class, PacketPlayOutUpdateAttributes.class);
    private static final EventLoopGroup SERVER_IO = group("Netty Server IO #");
    private static final EventLoopGroup CLIENT_IO = group("Netty Client IO #");
    private static final Map<SocketAddress, NetworkClient> CONNECTING = new ConcurrentHashMap<>();
    private static SocketAddress clients;

    public Channel m;
    private final NetworkClient client;

    /** Connects a new client named after the player; it prints each packet it receives through log. */
    public NetworkManager(String name, Consumer<String> log) {
        this.client = new NetworkClient(name, log);
        LocalAddress address = new LocalAddress(UUID.randomUUID().toString());
        CONNECTING.put(address, client);
        this.m = new Bootstrap().group(SERVER_IO).channel(LocalChannel.class).handler(new ChannelInitializer<>() {
            @Override
            protected void initChannel(Channel channel) {
                channel.pipeline().addLast("encoder", new Encoder()).addLast("packet_handler", NetworkManager.this);
            }
        }).connect(clients(), address).syncUninterruptibly().channel();
    }

    private static EventLoopGroup group(String prefix) {
        AtomicInteger count = new AtomicInteger();
        return new DefaultEventLoopGroup(2, task -> {
            Thread thread = new Thread(task, prefix + count.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        });
    }

    /** The address the clients listen on; the accepted channel gets the client that is connecting from there. */
    private static synchronized SocketAddress clients() {
        if (clients == null) {
            clients = new ServerBootstrap().group(CLIENT_IO).channel(LocalServerChannel.class).childHandler(new ChannelInitializer<>() {
                @Override
                protected void initChannel(Channel channel) {
                    channel.pipeline().addLast(CONNECTING.remove(channel.remoteAddress()));
                }
            }).bind(LocalAddress.ANY).syncUninterruptibly().channel().localAddress();
        }
        return clients;
    }

    /** Sends a packet; Netty runs the write on the channel's event loop. */
    public void a(Packet<?> packet) {
        m.writeAndFlush(packet);
    }

    /** Prints the client's boss bars (in display order) once everything sent so far has arrived. */
    public void printBars() {
        sync(client::printBars);
    }

    /** Closes the connection once everything sent so far has arrived, and waits until the client has closed too. */
    public void close() {
        sync(() -> { });
        m.close().syncUninterruptibly();
        client.channel.join().closeFuture().syncUninterruptibly();
    }

    /** Runs the task on the client after the packets sent before (straight away once closed) and waits for it; not from a network thread. */
    private void sync(Runnable task) {
        if (!m.isActive()) {
            task.run();
            return;
        }
        CompletableFuture<Void> done = new CompletableFuture<>();
        client.syncs.add(() -> {
            task.run();
            done.complete(null);
        });
        // Written below the encoder, so the plug-ins' handlers don't see it.
        ByteBuf marker = m.alloc().buffer();
        new PacketDataSerializer(marker).d(PACKETS.size());
        m.pipeline().context("encoder").writeAndFlush(marker).addListener(future -> {
            if (!future.isSuccess()) {
                done.complete(null);
            }
        });
        done.join();
    }

    private static final class Encoder extends MessageToByteEncoder<Packet<?>> {
        @Override
        protected void encode(ChannelHandlerContext ctx, Packet<?> packet, ByteBuf out) {
            PacketDataSerializer serializer = new PacketDataSerializer(out);
            serializer.d(PACKETS.indexOf(packet.getClass()));
            packet.a(serializer);
        }
    }
}
