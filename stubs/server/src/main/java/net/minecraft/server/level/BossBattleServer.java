// Stand-in for Minecraft 1.19.4 server internals (see README): a boss bar the server itself shows.
package net.minecraft.server.level;

import java.util.UUID;

import net.minecraft.network.chat.IChatBaseComponent;
import net.minecraft.world.BossBattle;

public class BossBattleServer extends BossBattle {
    public BossBattleServer(IChatBaseComponent name, BarColor color, BarStyle style) {
        super(UUID.randomUUID(), name, color, style);
    }
}
