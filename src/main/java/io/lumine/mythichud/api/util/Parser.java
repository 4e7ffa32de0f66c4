package io.lumine.mythichud.api.util;

import io.lumine.mythichud.api.HudHolder;

import org.jetbrains.annotations.NotNull;

/**
 * Replaces the placeholders in a text for one holder.
 */
public interface Parser {
    String parse(@NotNull HudHolder holder, @NotNull String text);
}
