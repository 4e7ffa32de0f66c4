/*
 * Builds a legacy HappyHUD folder under plugins before the server starts, then checks from the log
 * and from the files left behind what the plug-in made of it. The cases are a complete copy, a
 * copy that fails partway, and a server where both folders already exist.
 */
package io.lumine.mythichud;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

/**
 * Migration from the plug-in's legacy data folder.
 */
class MigrationIT {

    @Test
    void legacyFolderIsCopiedWhenNoDataFolderExists() throws Exception {
        final Path folder = ServerProcess.folder();
        // A layout named own with an empty element map, which must still load and not break the
        // HUD.
        final Path legacy = Files.createDirectories(folder.resolve("plugins/HappyHUD/layout"));
        Files.writeString(legacy.resolve("own.yml"), "own:\n  elements: {}\n");
        try (var server = ServerProcess.start(folder)) {
            assertTrue(server.output().contains("Successfully migrated existing HappyHUD installation!"), server.output());
            // Tab completion with a trailing space lists the layout names, so own appearing shows
            // the layout was copied over.
            server.run("tab console mythichud layout add * ");
            server.expect("Completions: .*own");
            // a layout with no elements leaves the HUD following the player
            server.run("join Steve");
            server.hud("Steve", json -> json.contains("\"text\":\"20\""));
            server.run("mythichud layout add Steve own");
            server.expect("Added layout own for 1 player");
            server.run("damage Steve 6");
            server.hud("Steve", json -> json.contains("\"text\":\"14\""));
            // Adding the empty layout and redrawing the HUD must not raise a NullPointerException
            // anywhere in the log.
            assertFalse(server.output().contains("NullPointerException"), server.output());
        }
        // After shutdown the default layout file exists in the new data folder next to the copied
        // files.
        assertTrue(Files.exists(folder.resolve("plugins/MythicHUD/layout/default.yml")));
    }

    @Test
    void failedMigrationDeletesTheDataFolderAndExistingOneIsNotOverwritten() throws Exception {
        final Path failed = ServerProcess.folder();
        final Path legacy = Files.createDirectories(failed.resolve("plugins/HappyHUD"));
        for (int index = 0; index < 5; index++) Files.writeString(legacy.resolve("copied" + index + ".yml"), "");
        // A symbolic link to a file that does not exist makes the copy fail once it reaches that
        // entry.
        Files.createSymbolicLink(legacy.resolve("broken.yml"), legacy.resolve("missing.yml"));
        try (var server = ServerProcess.start(failed)) {
            assertTrue(server.output().contains("WARN]: [MythicHUD] Failed to migrate existing HappyHUD installation!"), server.output());
        }
        // whatever was copied before the failure went with the deleted folder
        for (int index = 0; index < 5; index++) assertFalse(Files.exists(failed.resolve("plugins/MythicHUD/copied" + index + ".yml")));
        // A new config.yml is written after the failed folder was deleted.
        assertTrue(Files.exists(failed.resolve("plugins/MythicHUD/config.yml")));

        final Path both = ServerProcess.folder();
        // Both folders exist, so the migration must be refused and the legacy config, with its
        // version 5, must not be read.
        Files.writeString(Files.createDirectories(both.resolve("plugins/HappyHUD")).resolve("config.yml"), "config-version: 5\n");
        Files.createDirectories(both.resolve("plugins/MythicHUD"));
        try (var server = ServerProcess.start(both)) {
            assertTrue(server.output().contains("The migration of an existing HappyHUD installation cannot occur"), server.output());
            assertFalse(server.output().contains("Your config version: '5'"), server.output());
        }
    }
}
