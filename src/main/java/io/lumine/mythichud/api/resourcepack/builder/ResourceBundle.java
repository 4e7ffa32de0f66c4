/*
 * Pairs the texture component map with the font key map produced by a build. Both maps are stored
 * as passed, without copying, so later changes to them show through the getters.
 */
package io.lumine.mythichud.api.resourcepack.builder;

import io.lumine.mythichud.api.resourcepack.component.SizedComponent;
import io.lumine.mythichud.api.resourcepack.component.key.FontKey;
import io.lumine.mythichud.api.resourcepack.component.key.TextureKey;

import java.util.Map;

import net.kyori.adventure.key.Key;

public class ResourceBundle {
    private final Map<TextureKey, SizedComponent> components;
    private final Map<FontKey, Key> fonts;

    public ResourceBundle(final Map<TextureKey, SizedComponent> components, final Map<FontKey, Key> fonts) {
        this.components = components;
        this.fonts = fonts;
    }

    public Map<TextureKey, SizedComponent> getComponents() {
        return components;
    }

    public Map<FontKey, Key> getFonts() {
        return fonts;
    }
}
