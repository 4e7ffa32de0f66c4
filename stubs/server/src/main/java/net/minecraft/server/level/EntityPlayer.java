// Stand-in for Minecraft 1.19.4 server internals (see README): the server's player entity.
package net.minecraft.server.level;

import net.minecraft.server.network.PlayerConnection;

public class EntityPlayer {
    public PlayerConnection b;

    public EntityPlayer(PlayerConnection connection) {
        this.b = connection;
    }
}
