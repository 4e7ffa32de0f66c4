package io.lumine.mythichud.libraries.kyori.platform.text.serializer.craftbukkit;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.ComponentSerializer;

import org.jetbrains.annotations.NotNull;

/**
 * @deprecated DO NOT construct this class
 * use {@link io.lumine.mythichud.libraries.kyori.platform.bukkit.MinecraftComponentSerializer} instead.
 */
@Deprecated
public final class MinecraftComponentSerializer implements ComponentSerializer<Component, Component, Object> {
  /**
   * Created when the class initializes. Building it also runs the realSerial initializer, which
   * fetches the bukkit serializer.
   */
  private static final MinecraftComponentSerializer INSTANCE = new MinecraftComponentSerializer();

  /**
   * Gets whether Minecraft's native component serializer is supported.
   *
   * @return whether Minecraft's native component serializer is supported
   */
  public static boolean isSupported() {
    // The support check is delegated, so it always agrees with the bukkit package serializer.
    return io.lumine.mythichud.libraries.kyori.platform.bukkit.MinecraftComponentSerializer.isSupported();
  }

  /**
   * Gets an instance of this serializer.
   *
   * @return an instance of this serializer
   */
  public static @NotNull MinecraftComponentSerializer get() {
    return INSTANCE;
  }

  /**
   * Every serialize and deserialize call goes to this delegate. This class keeps the deprecated
   * type working.
   */
  private final io.lumine.mythichud.libraries.kyori.platform.bukkit.MinecraftComponentSerializer realSerial =
          io.lumine.mythichud.libraries.kyori.platform.bukkit.MinecraftComponentSerializer.get();

  @Override
  public @NotNull Component deserialize(final @NotNull Object input) {
    return realSerial.deserialize(input);
  }

  @Override
  public @NotNull Object serialize(final @NotNull Component component) {
    return realSerial.serialize(component);
  }
}
