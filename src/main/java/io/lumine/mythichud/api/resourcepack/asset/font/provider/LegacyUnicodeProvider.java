/*
 * Generates bitmap providers for the legacy unicode pages. For each page 00 to ff it formats the
 * template into a texture name, keeps only pages listed in the bundled util/valid_unicode.json or
 * the section's valid-textures, and builds a 16 by 16 chars grid covering that page's 256 code
 * points. Each code point's width comes from one byte of a sizes file under the plugin's language
 * folder, read at the code point's offset. Any failure is rethrown unchanged, so a missing sizes
 * file reaches PackFont as an IOException.
 */
package io.lumine.mythichud.api.resourcepack.asset.font.provider;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.lumine.mythichud.api.MythicHUD;
import io.lumine.mythichud.api.resourcepack.asset.font.CharacterSprite;

import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;

public class LegacyUnicodeProvider extends AbstractPackProvider {
    private final List<JsonObject> providers = new LinkedList<>();
    private final Map<Integer, CharacterSprite> sprites = new HashMap<>();

    public LegacyUnicodeProvider(final ConfigurationSection section) {
        super(section);

        try {
            // Entries are compared against the formatted texture after its minecraft:font/ prefix
            // is stripped.
            final List<String> validTextures = new ArrayList<>();

            try(
                final InputStream stream = this.getClass()
                    .getClassLoader()
                    .getResourceAsStream("util/valid_unicode.json")
            ) {
                final Gson gson = new GsonBuilder()
                    .create();
                final JsonObject json = gson.fromJson(
                    new InputStreamReader(stream, StandardCharsets.UTF_8),
                    JsonObject.class
                );

                for(final JsonElement element : json.getAsJsonArray("files")) {
                    validTextures.add(element.getAsString());
                }
            }

            // Configured names are added to the bundled list and never replace it.
            if(section.isList("valid-textures")) {
                validTextures.addAll(section.getStringList("valid-textures"));
            }

            final String template = section.getString(
                "template", "minecraft:font/unicode_page_%s.png"
            );

            // One byte per character: low nibble holds the glyph's last pixel column
            final RandomAccessFile sizeLoader = new RandomAccessFile(
                new File(
                    MythicHUD.getInstance().getDataFolder(),
                    "language/" + section.getString("sizes")
                ),
                "r"
            );

            // Covers all 256 pages, i from 0x00 to 0xFF.
            for(int i = 0; i <= 0xFF; i++) {
                String form = Integer.toHexString(i);

                // Pads to two hex digits: page 10 becomes "0a", giving
                // minecraft:font/unicode_page_0a.png with the default template.
                if(form.length() < 2) {
                    form = "0" + form;
                }

                final String texture = template.formatted(form);

                // Only the first minecraft:font/ occurrence is removed; a custom template without
                // that prefix is compared as it stands.
                if(validTextures.contains(texture.replaceFirst("minecraft:font/", ""))) {
                    final JsonObject provider = new JsonObject();
                    provider.addProperty("type", "bitmap");
                    provider.addProperty("file", texture);
                    provider.addProperty("height", 8);

                    final JsonArray chars = new JsonArray(16);
                    // A page starts at its index times 256, so page 0x4E starts at 0x4E00 and the
                    // cursor steps through 16 rows of 16 up to 0x4EFF.
                    int cursor = (i & 0xFF) << 8;

                    for(int rowIndex = 0; rowIndex < 16; rowIndex++) {
                        final StringBuilder row = new StringBuilder();

                        for(int columnIndex = 0; columnIndex < 16; columnIndex++) {
                            final int character = cursor++;
                            row.append(Character.toString(character));

                            // The file offset equals the code point, so reading past the end of
                            // the sizes file throws EOFException, an IOException.
                            sizeLoader.seek(character);
                            final int byteData = sizeLoader.readByte();

                            // Only the low nibble is used, so the sign of readByte has no effect;
                            // a nibble of 7 gives 8, halved and rounded up to 4.
                            int width = (byteData & 0xF) + 1;
                            width = (int) Math.ceil((double) width / 2);

                            this.sprites.put(
                                character, new CharacterSprite(character, width)
                            );
                        }

                        chars.add(row.toString());
                    }

                    provider.add("chars", chars);
                    providers.add(provider);
                }
            }

            sizeLoader.close();
        } catch(final Throwable t) {
            // Rethrowing unwrapped keeps an IOException as an IOException, which PackFont catches
            // and logs; other throwables pass through PackFont as well.
            throw sneakyThrow(t);
        }
    }

    public List<JsonObject> getProviders() {
        return providers;
    }

    @Override
    public Map<Integer, CharacterSprite> getSprites() {
        return sprites;
    }

    // Rethrows checked exceptions without wrapping them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable leaves here unchanged; the
        // RuntimeException return type only lets callers write throw sneakyThrow(t).
        throw (T) thrown;
    }
}
