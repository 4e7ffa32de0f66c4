/*
 * Lists the namespaces a built pack can contain and copies chosen namespace folders out of it.
 * Each target path resolves against the parent of the plugin's data folder.
 */
package io.lumine.mythichud.api.resourcepack.builder;

import io.lumine.mythichud.api.MythicHUD;
import io.lumine.mythichud.api.file.CopyFileVisitor;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Locale;
import java.util.Map;

import lombok.SneakyThrows;

public enum PackNamespace {
    MINECRAFT, MYTHICHUD;

    public String getName() {
        // Locale.ROOT keeps the folder name independent of the default locale, such as Turkish
        // dotless i.
        return name().toLowerCase(Locale.ROOT);
    }

    /**
     * Lombok rethrows checked IOExceptions without declaring them. A key that names no constant
     * makes valueOf throw IllegalArgumentException.
     */
    @SneakyThrows
    public static void copyNamespaces(final Map<String, String> namespaceToPath, final File packFolder) {
        for (final Map.Entry<String, String> entry : namespaceToPath.entrySet()) {
            final PackNamespace namespace = PackNamespace.valueOf(entry.getKey().toUpperCase(Locale.ROOT));
            // For example, entry "minecraft" with value "OtherPlugin/pack" copies
            // built-pack/minecraft into <data folder parent>/OtherPlugin/pack/minecraft.
            final Path path = MythicHUD.getInstance().getDataFolder().getParentFile().toPath().resolve(entry.getValue()).resolve(namespace.getName());
            Files.walkFileTree(packFolder.toPath().resolve(namespace.getName()), new CopyFileVisitor(path));
        }
    }
}
