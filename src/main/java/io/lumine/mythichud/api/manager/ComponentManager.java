/*
 * Builds the resource pack once, at construction, and serves its texture components and font keys
 * by lookup, with a fallback for unknown keys. Nothing rebuilds it later, so a changed pack needs
 * a new ComponentManager.
 */
package io.lumine.mythichud.api.manager;

import io.lumine.mythichud.api.resourcepack.builder.BuildablePack;
import io.lumine.mythichud.api.resourcepack.component.SizedComponent;
import io.lumine.mythichud.api.resourcepack.component.key.FontKey;
import io.lumine.mythichud.api.resourcepack.component.key.TextureKey;

import java.util.Map;

import lombok.val;
import net.kyori.adventure.key.Key;

public class ComponentManager {

    private final Map<TextureKey, SizedComponent> components;
    private final Map<FontKey, Key> fonts;

    public ComponentManager(BuildablePack pack) {
        val bundle = pack.build();
        this.components = bundle.getComponents();
        this.fonts = bundle.getFonts();
    }

    public boolean hasComponent(TextureKey key) {
        return components.containsKey(key);
    }

    public SizedComponent getComponent(TextureKey key) {
        // An unknown texture key gives SizedComponent.EMPTY instead of null, so callers can render
        // without a null check.
        return hasComponent(key)
                ? components.get(key)
                : SizedComponent.EMPTY;
    }

    public boolean hasFont(FontKey key) {
        return fonts.containsKey(key);
    }

    public Key getFont(FontKey key) {
        // An unknown font key falls back to Key.key("default"), which Adventure places in the
        // minecraft namespace as minecraft:default.
        return hasFont(key)
                ? fonts.get(key)
                : Key.key("default");
    }

}
