/*
 * Locates a text layer within a HUD element; the protected constructor leaves LocaterKey.fontKey
 * as the public way to create one.
 */
package io.lumine.mythichud.api.resourcepack.component.key;

import io.lumine.mythichud.api.element.layout.HudElement;
import io.lumine.mythichud.api.hud.layer.type.text.TextLayer;

public class FontKey extends AbstractLocaterKey<TextLayer> {

    protected FontKey(HudElement element, TextLayer layer) {
        super(element, layer);
    }

}
