/*
 * Starts a fresh server folder and process through ServerProcess, drives a player named Steve with
 * console commands, and checks the HUD through the boss-bar name JSON the server prints for that
 * client. Each step calls run() before hud() or expect(), because those only search lines printed
 * after the last run(). hud() keeps waiting until a line passes its predicate, so each check waits
 * for the redraw that a command causes rather than reading one snapshot. glyph() reads the font
 * file the plug-in built in the server folder, so a test can tell which character a texture was
 * given.
 */
package io.lumine.mythichud;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * A player's HUD on a Paper server with PlaceholderAPI: join, the listeners, conditions, other
 * plug-ins' boss bars, quit.
 */
class HudIT {
    /**
     * The font of the default layout's textures: its presence in a bar name shows the default
     * layout is drawn, and its absence shows every texture element is hidden.
     */
    private static final String HUD_TEXTURES = "mythichud:layout/default/textures";

    @Test
    void joinShowsDefaultLayoutInReservedSlotsAndQuitRemovesHolder() throws Exception {
        // Each extra argument becomes a -D system property of the server process, and start()
        // returns only after the server prints "Done (".
        try (var server = ServerProcess.start(ServerProcess.folder(), "plugins=PlaceholderAPI")) {
            server.run("join Steve");
            final String hud = server.hud("Steve", json -> json.contains(HUD_TEXTURES));
            // The health of a fresh player shows as the text 20, which the damage test lowers to
            // 14.
            assertTrue(hud.contains("\"text\":\"20\""), hud);
            // max 7 slots for other bars plus the HUD bar at position 4
            assertEquals(8, server.bars("Steve").size());

            // After the quit, adding a layout must fail, which shows the player's holder was
            // removed, and a new join must give a fresh HUD.
            server.run("quit Steve");
            server.expect("Steve left the game");
            server.run("mythichud layout add Steve level");
            server.expect("Invalid hud holder specified.");
            server.run("join Steve");
            server.hud("Steve", json -> json.contains(HUD_TEXTURES));
        }
    }

    @Test
    void hudFollowsHealthFoodArmorAirExperienceAndRespawn() throws Exception {
        // The folder is kept so that glyph() can read the built pack from it.
        final Path folder = ServerProcess.folder();
        try (var server = ServerProcess.start(folder, "plugins=PlaceholderAPI")) {
            server.run("join Steve");
            server.hud("Steve", json -> json.contains(HUD_TEXTURES));
            server.run("damage Steve 6");
            // 6 damage takes 20 health down to 14.
            final String hurt = server.hud("Steve", json -> json.contains("\"text\":\"14\""));
            server.run("food Steve 10");
            // Only a change from the hurt JSON is awaited, so the food value's exact rendering is
            // not pinned down.
            final String hungry = server.hud("Steve", json -> !json.equals(hurt));
            server.run("armor Steve 10");
            server.hud("Steve", json -> json.contains("\"color\":\"gray\""));
            server.run("air Steve 100");
            server.hud("Steve", json -> json.contains("\"color\":\"aqua\""));
            // 6 of the 7 points to level 1 fill 9 of the exp bar's 10 steps
            final String nine = glyph(folder, "10/9.png");
            server.run("xp Steve 6");
            // The green colour must be followed by the glyph of the step-9 texture in the same
            // texture font.
            server.hud("Steve", json -> json.contains("\"color\":\"green\",\"extra\":[{\"font\":\"" + HUD_TEXTURES + "\",\"text\":\"" + nine));
            // 6 + 24 = 30 points in total: 7 + 9 + 11 = 27 reach level 3 and the further 13 for
            // level 4 are not reached, so the level text reads 3.
            server.run("xp Steve 24");
            server.hud("Steve", json -> json.contains("\"font\":\"mythichud:layout/default/fonts/exp/level\",\"text\":\"3\""));
            server.run("respawn Steve");
            // Respawning restores health to 20 and must also undo the food change, so the JSON
            // differs from the hungry one.
            server.hud("Steve", json -> json.contains("\"text\":\"20\"") && !json.equals(hungry));
        }
    }

    @Test
    void conditionsHideColourAndSwapTextures() throws Exception {
        final Path folder = ServerProcess.folder();
        try (var server = ServerProcess.start(folder, "plugins=PlaceholderAPI")) {
            server.run("join Steve");
            // A fresh player's health bar is red before any condition applies.
            server.hud("Steve", json -> json.contains(HUD_TEXTURES) && json.contains("\"color\":\"red\""));
            // effect: the health bar's colour
            server.run("effect give Steve POISON");
            server.hud("Steve", json -> json.contains("\"color\":\"dark_green\"") && !json.contains("\"color\":\"red\""));
            server.run("effect clear Steve POISON");
            server.hud("Steve", json -> json.contains("\"color\":\"red\""));
            // progress: the low-health background at 25% or less
            final String low = glyph(folder, "background_low");
            // 16 damage leaves 4 of 20 health, which is 20% and within the 25% limit.
            server.run("damage Steve 16");
            server.hud("Steve", json -> json.contains(low));
            // gamemode: every element hides
            server.run("gamemode creative Steve");
            server.hud("Steve", json -> !json.contains(HUD_TEXTURES));
            server.run("gamemode survival Steve");
            // placeholder: the level text shows from level 1
            server.hud("Steve", json -> json.contains(HUD_TEXTURES) && !json.contains("fonts/exp/level"));
            // 20 points pass the 7 + 9 = 16 needed for level 2, so the level text appears.
            server.run("xp Steve 20");
            server.hud("Steve", json -> json.contains("fonts/exp/level"));
        }
    }

    @Test
    void otherPluginsBarsAreRedrawnIntoReservedSlotsInOrder() throws Exception {
        // Started without PlaceholderAPI: the bar checks do not need it.
        try (var server = ServerProcess.start(ServerProcess.folder())) {
            server.run("join Steve");
            server.hud("Steve", json -> json.contains(HUD_TEXTURES));
            // Index 3 is the fourth bar from the top, the HUD's own slot.
            final String hud = server.bars("Steve").get(3);
            server.run("bossbar add Steve a Alpha");
            server.run("bossbar add Steve b Beta");
            // Renames and colour changes from other plug-ins reach the client as fresh bossbar add
            // lines, because the bars are redrawn into the reserved slots.
            server.run("bossbar name Steve a Gamma");
            server.expect("\\[client Steve\\] bossbar add .*\"text\":\"Gamma\"");
            server.run("bossbar color Steve b red");
            server.expect("\\[client Steve\\] bossbar add .*\"text\":\"Beta\".* color=RED");
            List<String> bars = server.bars("Steve");
            assertEquals(8, bars.size());
            // The bars fill the top slots in the order they were added, whatever was changed on
            // them later.
            assertTrue(bars.get(0).endsWith(" Gamma"), bars.get(0));
            assertTrue(bars.get(1).endsWith(" Beta"), bars.get(1));
            // The first 36 characters are the bar's UUID, so the HUD keeps the same bar in its
            // slot while other bars come and go.
            assertEquals(hud.substring(0, 36), bars.get(3).substring(0, 36));
            server.run("bossbar remove Steve a");
            server.expect("\\[client Steve\\] bossbar add .*\"text\":\"Beta\"");
            bars = server.bars("Steve");
            // Once Alpha is removed, Beta moves up to the top slot.
            assertTrue(bars.get(0).endsWith(" Beta"), bars.get(0));
            // The freed slot holds a bar with an empty name: stripped, only the 36-character UUID
            // is left.
            assertEquals(36, bars.get(1).strip().length(), bars.get(1));
        }
    }

    /**
     * The texture glyph the built pack gave to the texture file with this name.
     */
    private static String glyph(Path folder, String texture) throws Exception {
        // The font file of the default layout's textures, as written into the built pack under the
        // server folder.
        final String font = Files.readString(folder.resolve("plugins/MythicHUD/built-pack/mythichud/font/layout/default/textures.json"));
        // The first occurrence of the texture name; the glyph is taken from the first "chars"
        // entry after it.
        final int file = font.indexOf(texture);
        final int chars = font.indexOf("\"chars\"", file);
        // chars + 8 steps past the 7 characters of "chars" with its quotes; the next quote opens
        // the first string in the array and the one character after it is returned as the glyph.
        return font.substring(font.indexOf('"', chars + 8) + 1, font.indexOf('"', chars + 8) + 2);
    }
}
