package io.lumine.mythichud.comp.happyhud;

import io.lumine.mythichud.api.MythicHUD;
import io.lumine.mythichud.api.file.CopyFileVisitor;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * Moves the legacy data folder, the sibling folder the enable log names, into this plugin's data
 * folder.
 */
public final class LegacyMigration {
    public enum Result {
        SUCCESS,
        FAILURE,
        NOT_NEEDED
    }

    private LegacyMigration() {
    }

    /**
     * Copies the legacy folder when it exists and the data folder does not exist yet.
     */
    public static Result checkForMigration() {
        final File dataFolder = MythicHUD.getInstance().getDataFolder();
        if (dataFolder.exists() || !legacyFolderExists()) {
            return Result.NOT_NEEDED;
        }
        try {
            Files.createDirectories(dataFolder.toPath());
            Files.walkFileTree(legacyFolder().toPath(), new CopyFileVisitor(dataFolder.toPath()));
            return Result.SUCCESS;
        } catch (IOException e) {
            MythicHUD.getInstance().getLogger().severe("Could not copy the legacy folder: " + e.getMessage());
            return Result.FAILURE;
        }
    }

    public static boolean legacyFolderExists() {
        return legacyFolder().isDirectory();
    }

    private static File legacyFolder() {
        return new File(MythicHUD.getInstance().getDataFolder().getParentFile(), "HappyHUD");
    }
}
