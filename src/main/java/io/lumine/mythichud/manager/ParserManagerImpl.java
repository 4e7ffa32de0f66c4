/*
 * Runs text through every registered placeholder parser in turn, then converts the result with
 * ComponentUtil.fromLegacy. The constructor registers the PlaceholderAPI parser only when that
 * plugin is loaded.
 */
package io.lumine.mythichud.manager;

import io.lumine.mythichud.api.HudHolder;
import io.lumine.mythichud.api.MythicHUD;
import io.lumine.mythichud.api.manager.ParserManager;
import io.lumine.mythichud.api.util.ComponentUtil;
import io.lumine.mythichud.api.util.Parser;
import io.lumine.mythichud.comp.parser.PlaceholderAPIParser;

import java.util.HashSet;
import java.util.Set;
import java.util.logging.Level;
import java.util.regex.Pattern;

import org.bukkit.Bukkit;
import org.jetbrains.annotations.NotNull;

public class ParserManagerImpl implements ParserManager {

    /**
     * Matches a non-empty run of non-percent characters between two percent signs, such as
     * "%player_name%".
     */
    private static final Pattern PLACEHOLDER_PATTERN = Pattern.compile("[%]([^%]+)[%]");

    private final Set<Parser> parsers = new HashSet<>();

    public ParserManagerImpl(MythicHUD hud) {
        if (Bukkit.getPluginManager().getPlugin("PlaceholderAPI") != null) {
            this.parsers.add(new PlaceholderAPIParser());
            hud.getLogger().log(Level.INFO, "PlaceholderAPI parser has been registered.");
        }
    }

    @Override
    public String parse(@NotNull HudHolder holder, @NotNull String text) {
        for (Parser parser : this.parsers) {
            // Each parser's output is the next one's input.
            text = parser.parse(holder, text);
        }
        return ComponentUtil.fromLegacy(text);
    }

    @Override
    public boolean hasPlaceholder(String text) {
        // Null gives false; "HP: %hp%" gives true, while "100%" or "%%" gives false.
        return text != null && PLACEHOLDER_PATTERN.matcher(text).find();
    }

}
