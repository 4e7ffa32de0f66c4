/*
 * Gathers font provider JSON objects and writes them as {"providers":[...]} to a relative path
 * under a given folder. The font key uses namespace "mythichud", with the path minus ".json" as
 * its value, so text components can reference the file.
 */
package io.lumine.mythichud.api.resourcepack.builder;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

import net.kyori.adventure.key.Key;

public class BuildableFontFile {
    private final String path;
    private final Key font;
    private JsonArray providers = new JsonArray();

    public BuildableFontFile(final String path) {
        this.path = path;
        // For example, "layout/main/textures.json" becomes mythichud:layout/main/textures. replace
        // strips every ".json" occurrence, not only a trailing one.
        this.font = Key.key("mythichud", path.replace(".json", ""));
    }

    public void addProvider(final JsonObject provider) {
        providers.add(provider);
    }

    public Key getFont() {
        return font;
    }

    /**
     * Swaps in an empty array so a rebuild does not repeat providers from a previous pass.
     */
    public void reset() {
        this.providers = new JsonArray();
    }

    public void build(final File folder) throws IOException {
        final File file = new File(folder, path);
        final JsonObject json = new JsonObject();
        json.add("providers", providers);
        final File parent = file.getParentFile();
        // Missing parent folders are created before writing.
        if (parent != null) parent.mkdirs();
        // FileWriter replaces any existing file with the same path.
        try (final Writer writer = new FileWriter(file, StandardCharsets.UTF_8)) {
            new GsonBuilder().create().toJson(json, writer);
        }
    }
}
