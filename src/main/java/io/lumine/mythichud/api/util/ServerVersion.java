package io.lumine.mythichud.api.util;

import org.bukkit.Bukkit;

/**
 * The Minecraft versions this plugin supports, oldest first.
 */
public enum ServerVersion {
    v1_19_4, v1_20, v1_20_1, v1_20_2, v1_20_3, v1_20_4, v1_20_6, v1_21, v1_21_1;

    /**
     * The running server's version, read from its Bukkit version such as "1.19.4-R0.1-SNAPSHOT".
     */
    public static ServerVersion get() {
        final String version = Bukkit.getBukkitVersion().split("-")[0];
        return valueOf("v" + version.replace('.', '_'));
    }

    public static boolean isPaper() {
        return "Paper".equals(Bukkit.getName());
    }

    public static ServerVersion oldest() {
        return values()[0];
    }

    public static ServerVersion newest() {
        return values()[values().length - 1];
    }

    @Override
    public String toString() {
        return name().substring(1).replace('_', '.');
    }
}
