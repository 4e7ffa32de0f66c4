/*
 * Deletes a whole tree when given to Files.walkFileTree. Files are removed as they are visited,
 * and each directory is removed after its entries, so it is already empty when Files.delete
 * reaches it.
 */
package io.lumine.mythichud.api.file;

import java.io.IOException;
import java.nio.file.FileVisitResult;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.attribute.BasicFileAttributes;

public class DeleteFileVisitor extends SimpleFileVisitor<Path> {

    @Override
    public FileVisitResult postVisitDirectory(final Path dir, final IOException exc) {
        try {
            // This runs only after every entry of dir has been visited; a failed delete is
            // rethrown unchecked and stops the walk.
            Files.delete(dir);
            return FileVisitResult.CONTINUE;
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public FileVisitResult visitFile(final Path path, final BasicFileAttributes attrs) {
        try {
            Files.delete(path);
            return FileVisitResult.CONTINUE;
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }

}
