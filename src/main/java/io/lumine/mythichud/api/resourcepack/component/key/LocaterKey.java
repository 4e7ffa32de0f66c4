/*
 * Common interface for element-and-property keys, with static factories that build the texture and
 * font keys whose constructors are protected.
 */
package io.lumine.mythichud.api.resourcepack.component.key;

import io.lumine.mythichud.api.element.layout.HudElement;
import io.lumine.mythichud.api.hud.layer.type.text.TextLayer;
import io.lumine.mythichud.api.resourcepack.texture.file.TextureFile;

public interface LocaterKey<T> {

    HudElement getElement();
    T getProperty();

    /**
     * Every object already has these from Object; AbstractLocaterKey overrides both with value
     * equality.
     */
    int hashCode();
    boolean equals(Object o);

    static TextureKey textureKey(HudElement element, TextureFile texture) {
        // Defaults the increment to 0, the smallest value TextureKey accepts.
        return textureKey(element, texture, 0);
    }

    static TextureKey textureKey(HudElement element, TextureFile texture, int increment) {
        return new TextureKey(element, texture, increment);
    }

    static FontKey fontKey(HudElement element, TextLayer layer) {
        return new FontKey(element, layer);
    }

}
