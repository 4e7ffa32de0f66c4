/*
 * Identifies a property within a HUD element, with value equality over both, so the key is
 * compared and hashed by content.
 */
package io.lumine.mythichud.api.resourcepack.component.key;

import io.lumine.mythichud.api.element.layout.HudElement;

import java.util.Objects;

public class AbstractLocaterKey<T> implements LocaterKey<T> {

    private final HudElement element;
    private final T property;

    public AbstractLocaterKey(HudElement element, T property) {
        this.element = element;
        this.property = property;
    }

    @Override
    public HudElement getElement() {
        return element;
    }

    @Override
    public T getProperty() {
        return property;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The exact class match keeps a FontKey and a TextureKey apart even when their element and
        // property are equal.
        if (o == null || getClass() != o.getClass()) return false;
        AbstractLocaterKey<?> key = (AbstractLocaterKey<?>) o;
        // Calls equals directly on both values, so element and property must be non-null here;
        // hashCode tolerates nulls.
        return getElement().equals(key.getElement()) &&
                getProperty().equals(key.getProperty());
    }

    @Override
    public int hashCode() {
        return Objects.hash(getElement(), getProperty());
    }
}
