/*
 * Resolves placeholders in text for a holder and reports whether a placeholder is known.
 */
package io.lumine.mythichud.api.manager;

import io.lumine.mythichud.api.HudHolder;

import org.jetbrains.annotations.NotNull;

public interface ParserManager {

    String parse(@NotNull HudHolder holder, @NotNull String text);

    boolean hasPlaceholder(String placeholder);
}
