/*
 * Integration tests for what a server start leaves on disk: the configuration and default files,
 * the built pack, copies of the pack, and how the config version is checked. Most tests start and
 * close a server in a new folder, then edit files and start again to see which edits are kept.
 * Paths are relative to plugins/MythicHUD; the shader paths drop their leading "pack/" to name the
 * same file inside built-pack.
 */
package io.lumine.mythichud;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

/**
 * Enabling: the configuration, the default files, the built pack and its copies.
 */
class EnableIT {
    /**
     * substring(5) strips "pack/" from these paths to give each shader's place in the built pack.
     */
    private static final String CORE_SHADER = "pack/minecraft/shaders/core/rendertype_text.vsh";
    private static final String MODERN_SHADER = "pack/mythichud-modern/assets/minecraft/shaders/core/rendertype_text.vsh";

    @Test
    void enableWritesConfigAndDefaultFilesAndBuildsThePack() throws Exception {
        final Path folder = ServerProcess.folder();
        final Path data = folder.resolve("plugins/MythicHUD");
        try (var server = ServerProcess.start(folder)) {
            // Any ERROR line in the startup output fails the test; the files are checked only
            // after the server has closed.
            assertFalse(server.output().contains("ERROR"), server.output());
        }
        assertTrue(Files.readString(data.resolve("config.yml")).contains("config-version: 6"));
        for (String file : new String[]{"layout/default.yml", "popup/default.yml", "assets/hud/default.yml", "assets/font/default.yml",
                "listeners/default.yml", "language/en.yml", "language/glyph_sizes.bin", "textures/bars/bar.png", CORE_SHADER, MODERN_SHADER}) {
            assertTrue(Files.exists(data.resolve(file)), file);
        }
        final Path pack = data.resolve("built-pack");
        // The layout's font file must point to the bar texture in the mythichud namespace, and
        // that texture must appear under textures/font/bars.
        assertTrue(Files.readString(pack.resolve("mythichud/font/layout/default/textures.json")).contains("mythichud:font/bars/background.png"));
        assertTrue(Files.exists(pack.resolve("mythichud/font/popup/message/fonts/first/text.json")));
        assertTrue(Files.exists(pack.resolve("mythichud/textures/font/bars/background.png")));
        assertTrue(Files.exists(pack.resolve("mythichud/font/space.json")));
        final String core = Files.readString(pack.resolve(CORE_SHADER.substring(5)));
        final String modern = Files.readString(pack.resolve(MODERN_SHADER.substring(5)));
        assertFalse(core.contains("%") || modern.contains("%"), core);
        assertTrue(core.contains("case 100:") && modern.contains("case 100:") && modern.contains("309.0"), modern);
    }

    @Test
    void restartKeepsEditedFilesAndReplacesOutdatedShaders() throws Exception {
        final Path folder = ServerProcess.folder();
        final Path data = folder.resolve("plugins/MythicHUD");
        // The first start writes the defaults; the edits below test which of them a second start
        // keeps.
        ServerProcess.start(folder).close();
        final Path layout = data.resolve("layout/default.yml");
        Files.writeString(layout, Files.readString(layout) + "# edited\n");
        // A core shader marked MH_VERSION 2 must be replaced by the shipped one, which the check
        // below shows is marked 3.
        Files.writeString(data.resolve(CORE_SHADER), "#define MH_VERSION 2\n");
        // A modern shader already at version 3 keeps its edit, but its "int layer = 0;" line must
        // come back as "float layer = 0.0;", which the exact-equality check below confirms.
        Files.writeString(data.resolve(MODERN_SHADER), "#define MH_VERSION 3\n// edited\n        int layer = 0;\n");
        // an exp bar split into more steps than the texture has pixels
        final Path asset = data.resolve("assets/hud/default.yml");
        // Adds "increment: 100" under the exp listener; the start must log a warning naming the
        // layer and asset instead of failing.
        Files.writeString(asset, Files.readString(asset).replace("listener: exp", "listener: exp\n        increment: 100"));
        try (var server = ServerProcess.start(folder)) {
            assertTrue(server.output().contains("WARN]: [MythicHUD] Could not load layer 'bar' from asset 'exp': Increment is too large for texture."), server.output());
        }
        // The edited layout still ends with the added line, so an existing default file is not
        // overwritten.
        assertTrue(Files.readString(layout).endsWith("# edited\n"));
        assertTrue(Files.readString(data.resolve(CORE_SHADER)).contains("#define MH_VERSION 3"));
        assertEquals("#define MH_VERSION 3\n// edited\n        float layer = 0.0;\n", Files.readString(data.resolve(MODERN_SHADER)));
    }

    @Test
    void builtPackIsCopiedByNamespacesOrToOnePath() throws Exception {
        final Path folder = ServerProcess.folder();
        final Path config = Files.createDirectories(folder.resolve("plugins/MythicHUD")).resolve("config.yml");
        // With namespaces set, each listed namespace is copied under its mapped folder, and
        // minecraft, which is not listed, is left out.
        Files.writeString(config, "copy-resource-pack:\n  enabled: true\n  namespaces:\n    mythichud: other/assets\nconfig-version: 6\n");
        ServerProcess.start(folder).close();
        assertTrue(Files.exists(folder.resolve("plugins/other/assets/mythichud/font/space.json")));
        assertFalse(Files.exists(folder.resolve("plugins/other/assets/minecraft")));

        // With no namespaces and a path, the whole pack, minecraft included, is copied into that
        // one folder.
        Files.writeString(config, "copy-resource-pack:\n  enabled: true\n  namespaces: {}\n  path: copy\nconfig-version: 6\n");
        ServerProcess.start(folder).close();
        assertTrue(Files.exists(folder.resolve("plugins/copy/mythichud/font/space.json")));
        assertTrue(Files.exists(folder.resolve("plugins/copy/minecraft/shaders/core/rendertype_text.vsh")));
    }

    @Test
    void configVersionMissingStopsTheReloadAndAnOldOneWarns() throws Exception {
        final Path folder = ServerProcess.folder();
        final Path config = Files.createDirectories(folder.resolve("plugins/MythicHUD")).resolve("config.yml");
        // An older version only warns, and the pack is still built.
        Files.writeString(config, "config-version: 5\n");
        try (var server = ServerProcess.start(folder)) {
            assertTrue(server.output().contains("WARN]: [MythicHUD] (Your config version: '5' | Expected config version: '6')"), server.output());
            assertTrue(Files.exists(folder.resolve("plugins/MythicHUD/built-pack")));
        }
        final Path missing = ServerProcess.folder();
        // A config with no config-version field logs an error at start and stops the reload again
        // when run by command.
        Files.writeString(Files.createDirectories(missing.resolve("plugins/MythicHUD")).resolve("config.yml"), "check-update: 5\n");
        try (var server = ServerProcess.start(missing)) {
            assertTrue(server.output().contains("ERROR]: [MythicHUD] Your configuration lacks a config-version field"), server.output());
            server.run("mythichud reload");
            server.expect("Your configuration lacks a config-version field");
        }
    }
}
