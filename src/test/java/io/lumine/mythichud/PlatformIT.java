/*
 * Starts servers with different platform properties, language files and bridge plug-ins, then
 * checks messages, placeholder values and which players get a HUD. Each test prepares files in a
 * new folder before start(), because the plug-in reads them while the server starts. Paper and
 * Spigot are told apart by the platform property passed to the server process.
 */
package io.lumine.mythichud;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

/**
 * The server platform and the other plug-ins that may be installed.
 */
class PlatformIT {
    /**
     * A language file whose prefix and reload message carry MiniMessage tags, so the printed
     * output shows whether the tags were parsed.
     */
    private static final String LANGUAGE = "prefix: '<red>[HUD]</red> '\nreload: 'Reloaded <b>all</b>.'\n";

    @Test
    void paperSendsMiniMessageAndSpigotPlainTextWithoutLoadingLayouts() throws Exception {
        final Path paper = ServerProcess.folder();
        Files.writeString(Files.createDirectories(paper.resolve("plugins/MythicHUD/language")).resolve("en.yml"), LANGUAGE);
        try (var server = ServerProcess.start(paper)) {
            server.run("mythichud reload");
            // On Paper the tags are parsed away and only their text is printed.
            server.expect("INFO\\]: \\[HUD\\] Reloaded all\\.$");
        }

        final Path spigot = ServerProcess.folder();
        Files.writeString(Files.createDirectories(spigot.resolve("plugins/MythicHUD/language")).resolve("en.yml"), LANGUAGE);
        try (var server = ServerProcess.start(spigot, "platform=Spigot")) {
            assertTrue(server.output().contains("ERROR]: [MythicHUD] MythicHUD does not support this server platform!"), server.output());
            server.run("mythichud reload");
            // On Spigot the message is sent as plain text with the tags left as written.
            server.expect("INFO\\]: <red>\\[HUD\\]</red> Reloaded <b>all</b>\\.$");
            server.run("join Steve");
            // The first bar name sent to Steve is an empty JSON string, so no HUD is drawn.
            assertEquals("\"\"", server.hud("Steve", json -> true));
            server.run("mythichud layout add Steve default");
            // Layouts are not loaded on Spigot, so even the default layout is unknown.
            server.expect("Invalid layout specified.");
        }
    }

    @Test
    void placeholdersResolveOnlyWithPlaceholderApi() throws Exception {
        // The start of the level layout's text component, to which each check appends the expected
        // number.
        final String level = "\"font\":\"mythichud:layout/level/fonts/level/text\",\"text\":\"";
        try (var server = ServerProcess.start(ServerProcess.folder(), "plugins=PlaceholderAPI")) {
            assertTrue(server.output().contains("PlaceholderAPI parser has been registered."));
            server.run("join Steve");
            server.run("mythichud layout add Steve level");
            server.hud("Steve", json -> json.contains(level + "0\""));
            // the level listener only follows on the update timer
            server.run("xp Steve 1000");
            // 1000 points put the player at level 26, which the text shows once the update timer
            // has run.
            server.hud("Steve", json -> json.contains(level + "26\""));
        }
        try (var server = ServerProcess.start(ServerProcess.folder())) {
            assertFalse(server.output().contains("PlaceholderAPI parser"));
            server.run("join Steve");
            server.run("mythichud layout add Steve level");
            // Without PlaceholderAPI the text stays 0 and the raw placeholder is never shown.
            server.hud("Steve", json -> json.contains(level + "0\"") && json.contains("%player_level%") == false);
        }
    }

    @Test
    void bedrockPlayersGetNoHudThroughFloodgateOrGeyser() throws Exception {
        // Both bridge plug-ins must keep a bedrock player from getting a HUD.
        for (String bridge : new String[]{"floodgate", "Geyser-Spigot"}) {
            try (var server = ServerProcess.start(ServerProcess.folder(), "plugins=" + bridge)) {
                server.run("join Bob bedrock");
                server.run("join Steve");
                server.hud("Steve", json -> json.contains("mythichud:layout/default/"));
                // The bedrock player has no bars at all while the Java player's HUD is drawn.
                assertEquals(0, server.bars("Bob").size(), bridge);
                server.run("mythichud layout add Bob level");
                server.expect("Invalid hud holder specified.");
            }
        }
        final Path folder = ServerProcess.folder();
        // A config that turns off the bedrock exclusion, so the same join must now give Bob the
        // default HUD.
        Files.writeString(Files.createDirectories(folder.resolve("plugins/MythicHUD")).resolve("config.yml"), "disable-geyser-players: false\nconfig-version: 6\n");
        try (var server = ServerProcess.start(folder, "plugins=floodgate")) {
            server.run("join Bob bedrock");
            server.hud("Bob", json -> json.contains("mythichud:layout/default/"));
        }
    }
}
