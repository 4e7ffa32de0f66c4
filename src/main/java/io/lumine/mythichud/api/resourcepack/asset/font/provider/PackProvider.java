/*
 * Declares what a font provider exposes, a key and a code point to sprite map, plus a factory that
 * picks the implementation from the section's type.
 */
package io.lumine.mythichud.api.resourcepack.asset.font.provider;

import io.lumine.mythichud.api.resourcepack.asset.font.CharacterSprite;

import java.io.IOException;
import java.util.Locale;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;

public interface PackProvider {
    String getKey();

    Map<Integer, CharacterSprite> getSprites();

    static PackProvider get(final ConfigurationSection section) throws IOException {
        // Type defaults to BITMAP and is matched case-insensitively, so legacy_unicode selects
        // LEGACY_UNICODE; an unknown name makes valueOf throw IllegalArgumentException.
        final ProviderType type = ProviderType.valueOf(
            section.getString("type", "BITMAP").toUpperCase(Locale.ROOT)
        );

        return switch(type) {
            case SPACE -> new SpacePackProvider(section);
            case BITMAP -> new BitmapPackProvider(section);
            case LEGACY_UNICODE -> new LegacyUnicodeProvider(section);
        };
    }

    enum ProviderType {
        BITMAP,
        SPACE,
        LEGACY_UNICODE
    }
}
