/*
 * Extracts a directory from the jar holding this class into a folder on disk, through the shared
 * INSTANCE. It walks the given path inside the jar and recreates its directories under the target.
 * Files missing on disk are copied. Existing files are left alone unless FileVersion tracks them;
 * tracked files are replaced when outdated and otherwise patched line by line.
 */
package io.lumine.mythichud.api.file;

import java.io.IOException;
import java.net.URISyntaxException;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.FileVisitResult;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.StandardCopyOption;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.Collections;

public class DirectoryCopyFileVisitor {

    public static DirectoryCopyFileVisitor INSTANCE = new DirectoryCopyFileVisitor();

    private DirectoryCopyFileVisitor() {
        // Private Constructor
    }

    public void copy(final String path, final Path target) throws URISyntaxException, IOException {
        // Opens the archive holding this class as a zip file system so its entries can be walked,
        // and closes it however the walk ends. This needs the class to be loaded from a jar.
        try (final FileSystem fs = FileSystems.newFileSystem(this.getClass().getResource("").toURI(), Collections.emptyMap())) {
            final Path jarPath = fs.getPath(path);
            Files.walkFileTree(jarPath, new SimpleFileVisitor<>() {

                @Override
                public FileVisitResult preVisitDirectory(final Path dir, final BasicFileAttributes attrs) {
                    try {
                        // The relative path belongs to the zip file system, and resolving a Path
                        // from another provider fails, so it is passed to target.resolve as a
                        // string.
                        Files.createDirectories(target.resolve(jarPath.relativize(dir).toString()));
                    } catch (IOException e) {
                        throw sneakyThrow(e);
                    }

                    return FileVisitResult.CONTINUE;
                }

                @Override
                public FileVisitResult visitFile(final Path file, final BasicFileAttributes attrs) {
                    try {
                        Path dest = target.resolve(jarPath.relativize(file).toString());

                        // Only missing files and files registered in FileVersion are written, so
                        // edits to any other extracted file survive later runs.
                        if (!Files.exists(dest)) {
                            Files.copy(file, dest);
                        } else if (FileVersion.has(dest.toFile())) {
                            final FileVersion.UpdatableFile updatableFile = FileVersion.get(dest.toFile());
                            // A tracked file whose version marker is lower than expected, or that
                            // has no marker, is overwritten from the jar; otherwise replaceLines
                            // rewrites its known old lines.
                            if (updatableFile.isOutdated()) {
                                Files.copy(file, dest, StandardCopyOption.REPLACE_EXISTING);
                            } else {
                                updatableFile.replaceLines();
                            }
                        }
                    } catch (IOException e) {
                        throw sneakyThrow(e);
                    }

                    return FileVisitResult.CONTINUE;
                }

                private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
                    throw (T) t;
                }

            });
        } catch (Throwable t) {
            // Every failure, including one from closing the zip file system, reaches the caller as
            // the original exception, not wrapped.
            throw sneakyThrow(t);
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }

}
