/*
 * Locates a texture file within a HUD element and adds a non-negative increment, so one file can
 * back several distinct keys for the same element.
 */
package io.lumine.mythichud.api.resourcepack.component.key;

import com.google.common.base.Preconditions;

import io.lumine.mythichud.api.element.layout.HudElement;
import io.lumine.mythichud.api.resourcepack.texture.file.TextureFile;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;

public class TextureKey extends AbstractLocaterKey<TextureFile> {

    private final int increment;

    protected TextureKey(HudElement element, @NotNull TextureFile file, int increment) {
        super(element, file);
        this.increment = increment;
        // Runs after super, so a negative increment throws IllegalArgumentException before the key
        // leaves the constructor.
        Preconditions.checkArgument(increment >= 0, "Increment needs to be greater than or equal to 0.");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // The parent check already requires the same class and equal element and file; keys that
        // differ only in increment, such as 0 and 1, stay distinct.
        if (!super.equals(o)) return false;
        TextureKey key = (TextureKey) o;
        return increment == key.increment;
    }

    @Override
    public int hashCode() {
        // Mixes the increment into the parent hash so that equal keys hash alike.
        return Objects.hash(super.hashCode(), increment);
    }

}
