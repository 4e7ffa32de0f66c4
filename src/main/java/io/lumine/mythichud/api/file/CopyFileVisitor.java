/*
 * Copies a directory tree into targetPath when passed to Files.walkFileTree. The first directory
 * visited becomes the source root. Each later directory and file is placed under the target by its
 * path relative to that root. Existing files are overwritten, and IO errors leave the visitor
 * methods unchecked.
 */
package io.lumine.mythichud.api.file;

import java.io.IOException;
import java.nio.file.FileVisitResult;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.StandardCopyOption;
import java.nio.file.attribute.BasicFileAttributes;

public class CopyFileVisitor extends SimpleFileVisitor<Path> {

    private final Path targetPath;
    private Path sourcePath = null;

    public CopyFileVisitor(Path targetPath) {
        this.targetPath = targetPath;
    }

    @Override
    public FileVisitResult preVisitDirectory(final Path dir, final BasicFileAttributes attrs) {
        try {
            // The start directory is only recorded, not created, so files directly under it are
            // copied into a target that this visitor never creates.
            if (sourcePath == null) {
                sourcePath = dir;
            } else {
                Files.createDirectories(targetPath.resolve(sourcePath.relativize(dir)));
            }
            return FileVisitResult.CONTINUE;
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public FileVisitResult visitFile(final Path path, final BasicFileAttributes attrs) {
        try {
            Files.copy(path, targetPath.resolve(sourcePath.relativize(path)), StandardCopyOption.REPLACE_EXISTING);
            return FileVisitResult.CONTINUE;
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * The cast to the generic T lets a checked IOException be rethrown from overrides that cannot
     * declare it; the return type only lets callers write "throw".
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }

}
