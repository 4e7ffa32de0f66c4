package io.lumine.mythichud.libraries.kyori.platform.text.serializer.craftbukkit;

import net.kyori.adventure.text.serializer.gson.GsonComponentSerializer;
import net.kyori.adventure.text.serializer.legacy.LegacyComponentSerializer;

import org.jetbrains.annotations.NotNull;

/**
 * @deprecated DO NOT construct this class
 * use {@link io.lumine.mythichud.libraries.kyori.platform.bukkit.BukkitComponentSerializer} instead.
 */
@Deprecated
public final class BukkitComponentSerializer {
    /**
     * Has only static methods. Each one forwards to the bukkit package class of the same name and
     * returns whatever that class returns.
     */
    private BukkitComponentSerializer() {
    }

    /**
     * Gets an instance of the legacy component serializer.
     *
     * @return a legacy component serializer
     */
    public static @NotNull LegacyComponentSerializer legacy() {
        return io.lumine.mythichud.libraries.kyori.platform.bukkit.BukkitComponentSerializer.legacy();
    }

    /**
     * Gets an instance of the gson component serializer.
     *
     * @return a gson component serializer
     */
    public static @NotNull GsonComponentSerializer gson() {
        return io.lumine.mythichud.libraries.kyori.platform.bukkit.BukkitComponentSerializer.gson();
    }
}
