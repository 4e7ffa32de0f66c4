// Stand-in for Minecraft 1.19.4 server internals (see README): a player's game connection.
package net.minecraft.server.network;

import net.minecraft.network.NetworkManager;

public class PlayerConnection {
    public NetworkManager h;

    public PlayerConnection(NetworkManager connection) {
        this.h = connection;
    }
}
