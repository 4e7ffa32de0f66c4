/*
 * Reads a space provider: each key under advances is split into code points, and every one of them
 * gets the key's advance both as a sprite and in the advances JSON object for the pack.
 */
package io.lumine.mythichud.api.resourcepack.asset.font.provider;

import com.google.common.base.Preconditions;
import com.google.gson.JsonObject;

import io.lumine.mythichud.api.resourcepack.asset.font.CharacterSprite;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;

public class SpacePackProvider extends AbstractPackProvider {
    private final JsonObject provider = new JsonObject();

    private final Map<Integer, CharacterSprite> sprites = new HashMap<>();

    public SpacePackProvider(final ConfigurationSection section) {
        super(section);
        // Without an advances section this throws IllegalArgumentException, which PackFont logs
        // before skipping the provider.
        Preconditions.checkArgument(
            section.isConfigurationSection("advances"),
            "No advances defined."
        );
        final ConfigurationSection advances = section.getConfigurationSection("advances");

        this.provider.addProperty("type", "space");

        final JsonObject spaces = new JsonObject();

        for(final String character : advances.getKeys(false)) {
            // A value that is not an integer falls back to an advance of 0.
            final int advance = advances.getInt(character, 0);

            // A key "ab" with advance 4 gives both 'a' and 'b' width 4; a code point repeated in a
            // later key overwrites the earlier entry in both maps.
            for(final int codepoint : character.codePoints().toArray()) {
                spaces.addProperty(Character.toString(codepoint), advance);

                this.sprites.put(
                    codepoint, new CharacterSprite(
                        codepoint, advance
                    )
                );
            }
        }

        this.provider.add("advances", spaces);
    }

    public JsonObject getProvider() {
        return provider;
    }

    @Override
    public Map<Integer, CharacterSprite> getSprites() {
        return sprites;
    }
}
