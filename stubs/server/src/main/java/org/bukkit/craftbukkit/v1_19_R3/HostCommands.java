// Stand-in for CraftBukkit 1.19.4 (see README): console commands that drive the players, as an operator would in game.
package org.bukkit.craftbukkit.v1_19_R3;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import net.minecraft.network.NetworkManager;
import net.minecraft.network.chat.IChatBaseComponent;
import net.minecraft.network.protocol.game.PacketPlayOutBoss;
import net.minecraft.server.level.BossBattleServer;
import net.minecraft.world.BossBattle;

import org.bukkit.GameMode;
import org.bukkit.attribute.Attribute;
import org.bukkit.craftbukkit.v1_19_R3.entity.CraftPlayer;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public final class HostCommands {
    /** The bars of the bossbar command, per player and id. */
    private static final Map<CraftPlayer, Map<String, BossBattleServer>> BARS = new HashMap<>();

    private HostCommands() {
    }

    /** Runs a host command on the main thread; false when the label is not one of them. */
    public static boolean dispatch(CraftServer server, String label, String[] args) {
        try {
            return run(server, label, args);
        } catch (IllegalArgumentException e) {
            server.getLogger().warning("Could not run " + label + " " + String.join(" ", args) + ": " + e.getMessage());
            return true;
        }
    }

    private static boolean run(CraftServer server, String label, String[] args) {
        switch (label) {
            case "damage" -> player(server, args[0]).damage(Double.parseDouble(args[1]));
            case "food" -> player(server, args[0]).setFoodLevel(Integer.parseInt(args[1]));
            case "xp" -> player(server, args[0]).giveExp(Integer.parseInt(args[1]));
            case "air" -> player(server, args[0]).setRemainingAir(Integer.parseInt(args[1]));
            case "armor" -> player(server, args[0]).getAttribute(Attribute.GENERIC_ARMOR).setBaseValue(Double.parseDouble(args[1]));
            case "gamemode" -> player(server, args[1]).setGameMode(GameMode.valueOf(args[0].toUpperCase(Locale.ROOT)));
            case "effect" -> effect(player(server, args[1]), args);
            // Unlike a real respawn, which gives the player a new entity at the spawn point, this
            // keeps the same player and only refills health to the current maximum, food to 20 and
            // saturation to 5 before firing PlayerRespawnEvent.
            case "respawn" -> {
                CraftPlayer player = player(server, args[0]);
                player.setHealth(player.getAttribute(Attribute.GENERIC_MAX_HEALTH).getValue());
                player.setFoodLevel(20);
                player.setSaturation(5);
                server.getPluginManager().callEvent(new PlayerRespawnEvent(player));
            }
            case "bossbar" -> bossBar(player(server, args[1]), args[0], args[2], Arrays.copyOfRange(args, 3, args.length));
            case "bars" -> player(server, args[0]).getHandle().b.h.printBars();
            default -> {
                return false;
            }
        }
        return true;
    }

    private static CraftPlayer player(CraftServer server, String name) {
        CraftPlayer player = (CraftPlayer) server.getPlayerExact(name);
        if (player == null) {
            throw new IllegalArgumentException("No player was found");
        }
        return player;
    }

    /** effect give <player> <effect> [seconds] (default 30) / effect clear <player> [effect]. */
    private static void effect(CraftPlayer player, String[] args) {
        PotionEffectType type = args.length > 2 ? PotionEffectType.getByName(args[2]) : null;
        if (type == null && (args.length > 2 || args[0].equals("give"))) {
            throw new IllegalArgumentException("Unknown effect");
        }
        if (args[0].equals("give")) {
            int seconds = args.length > 3 ? Integer.parseInt(args[3]) : 30;
            player.addPotionEffect(new PotionEffect(type, seconds * 20, 0));
        } else if (!args[0].equals("clear")) {
            throw new IllegalArgumentException("Unknown action");
        } else if (type != null) {
            player.removePotionEffect(type);
        } else {
            player.getActivePotionEffects().forEach(effect -> player.removePotionEffect(effect.getType()));
        }
    }

    /** bossbar add|name|progress|color|remove <player> <id> [text|0..1|colour]: another plug-in's bar, sent through the player's connection. */
    private static void bossBar(CraftPlayer player, String action, String id, String[] rest) {
        Map<String, BossBattleServer> bars = BARS.computeIfAbsent(player, p -> new HashMap<>());
        NetworkManager connection = player.getHandle().b.h;
        String text = rest.length > 0 ? String.join(" ", rest) : id;
        if (action.equals("add")) {
            BossBattleServer bar = new BossBattleServer(IChatBaseComponent.b(text), BossBattle.BarColor.WHITE, BossBattle.BarStyle.PROGRESS);
            bars.put(id, bar);
            connection.a(PacketPlayOutBoss.a(bar));
            return;
        }
        BossBattleServer bar = bars.get(id);
        if (bar == null) {
            throw new IllegalArgumentException("No bar " + id);
        }
        switch (action) {
            case "name" -> {
                bar.a = IChatBaseComponent.b(text);
                connection.a(PacketPlayOutBoss.c(bar));
            }
            case "progress" -> {
                bar.b = Float.parseFloat(rest[0]);
                connection.a(PacketPlayOutBoss.b(bar));
            }
            case "color" -> {
                bar.c = BossBattle.BarColor.valueOf(rest[0].toUpperCase(Locale.ROOT));
                connection.a(PacketPlayOutBoss.d(bar));
            }
            case "remove" -> {
                bars.remove(id);
                connection.a(PacketPlayOutBoss.a(bar.i()));
            }
            default -> throw new IllegalArgumentException("Unknown action");
        }
    }
}
