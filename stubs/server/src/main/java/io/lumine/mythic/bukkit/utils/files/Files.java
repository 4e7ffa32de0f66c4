// Stand-in for the Mythic plug-in's API (see README): file utilities.
package io.lumine.mythic.bukkit.utils.files;

import java.io.File;
import java.io.IOException;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

public final class Files {
    private Files() {
    }

    /** Deletes a file or a whole folder tree. */
    public static void delete(File file) throws IOException {
        if (!file.exists()) {
            return;
        }
        List<Path> paths;
        try (Stream<Path> walk = java.nio.file.Files.walk(file.toPath())) {
            paths = walk.sorted(Comparator.reverseOrder()).toList();
        }
        for (Path path : paths) {
            java.nio.file.Files.delete(path);
        }
    }
}
