/*
 * Builds a font from a configuration section by turning each entry under providers into a provider
 * through PackProvider.get, then merging every provider's sprite map into one lookup keyed by code
 * point. Width queries walk an Adventure component tree, summing sprite advances for each code
 * point of text content and passing the parent's style down so children inherit bold. Equality and
 * hashing use only the lowercased section name, so two fonts with the same name compare equal
 * whatever their providers.
 */
package io.lumine.mythichud.api.resourcepack.asset.font;

import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;

import io.lumine.mythichud.api.MythicHUD;
import io.lumine.mythichud.api.resourcepack.asset.font.provider.PackProvider;

import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.logging.Level;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.TextComponent;
import net.kyori.adventure.text.format.Style;
import net.kyori.adventure.text.format.TextDecoration;

import org.bukkit.configuration.ConfigurationSection;

public class PackFont {
    private final String key;
    private final List<PackProvider> providers = new LinkedList<>();

    private final Map<Integer, CharacterSprite> sprites = new HashMap<>();

    @Deprecated
    public PackFont(final ConfigurationSection data) {
        // Lowercasing with Locale.ROOT keeps the key independent of the server's default locale.
        this.key = data.getName().toLowerCase(Locale.ROOT);

        // A missing or non-section providers entry fails with IllegalArgumentException before any
        // provider is read.
        Preconditions.checkArgument(
            data.isConfigurationSection("providers"),
            "There are no providers defined."
        );

        final ConfigurationSection section = data.getConfigurationSection("providers");

        // Providers are loaded in the section's key order, and that order decides precedence when
        // sprites are merged below.
        for(final String key : section.getKeys(false)) {
            try {
                this.providers.add(
                    PackProvider.get(section.getConfigurationSection(key))
                );
            } catch(final IOException | IllegalArgumentException e) {
                // A provider that fails, such as an unknown type name or a space provider without
                // advances, is logged and skipped so the font still builds from the rest; other
                // exception types propagate out of the constructor.
                MythicHUD.getInstance().getLogger().log(
                    Level.WARNING,
                    "Could not load provider '%s' from font '%s': %s".formatted(
                        key, this.key, e.getMessage()
                    )
                );
            }
        }

        // Earlier providers take precedence over later ones
        for(final PackProvider provider : Lists.reverse(this.providers)) {
            // Example: if providers A then B both map 'a', B's sprite is put first and A's then
            // overwrites it, so A wins.
            sprites.putAll(provider.getSprites());
        }
    }

    public String getKey() {
        return key;
    }

    public List<PackProvider> getProviders() {
        return providers;
    }

    /**
     * Code point 0 always counts as present, matching get, which returns CharacterSprite.NULL for
     * it without consulting the map.
     */
    public boolean has(final int character) {
        if(character == 0) {
            return true;
        }

        return sprites.containsKey(character);
    }

    public CharacterSprite get(final int character) {
        if(character == 0) {
            return CharacterSprite.NULL;
        }

        // Returns null for any other code point no provider defined; getWidth checks has before
        // calling this.
        return sprites.get(character);
    }

    public int getWidth(final Component component) {
        // Subtracts 1 from the recursive total: for text "ab" with two sprites of width 5 and no
        // bold, the inner sum is (5+1)+(5+1)=12 and 11 is returned. An empty text component
        // without children gives -1.
        return getWidth(component, null) - 1;
    }

    private int getWidth(final Component component, final Style baseStyle) {
        int width = 0;
        // The component's own style wins and the parent's style only fills what it leaves unset,
        // so a bold parent makes unstyled children bold while a child that sets bold to false
        // stays normal.
        final Style style = baseStyle == null ? component.style() : component.style().merge(baseStyle, Style.Merge.Strategy.IF_ABSENT_ON_TARGET);

        String content = null;

        // Only text components contribute their own content; other component types add width
        // solely through their children.
        if(component instanceof TextComponent textComponent) {
            content = textComponent.content();
        }

        if(content != null && !content.isEmpty()) {
            // Iterating code points rather than chars counts a surrogate pair as one glyph,
            // matching the sprite map's keys.
            for(final int codePoint : content.codePoints().toArray()) {
                if(this.has(codePoint)) {
                    width += this.get(codePoint).getWidth();
                } else {
                    // Code points that no provider defines fall back to the width of
                    // CharacterSprite.NULL.
                    width += CharacterSprite.NULL.getWidth();
                }

                // Each non-whitespace glyph adds one extra pixel and bold adds another, so a bold
                // 'a' of width 5 counts 7.
                if(!Character.isWhitespace(codePoint)) {
                    width++;
                }

                if(style.hasDecoration(TextDecoration.BOLD)) {
                    width++;
                }
            }
        }

        if(!component.children().isEmpty()) {
            for(final Component child : component.children()) {
                // Children are measured with the already merged style, so decorations pass down
                // through any depth of nesting.
                width += this.getWidth(child, style);
            }
        }

        return width;
    }

    @Override
    public boolean equals(final Object o) {
        if(this == o) return true;
        if(o == null || getClass() != o.getClass()) return false;
        final PackFont packFont = (PackFont) o;
        return this.key.equals(packFont.key);
    }

    @Override
    public int hashCode() {
        return this.key.hashCode();
    }
}
