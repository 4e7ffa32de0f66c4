package io.lumine.mythichud.api.element;

import io.lumine.mythichud.api.element.layout.HudElement;

import java.util.List;

public interface ElementHolder {
    /**
     * The unique key of this holder.
     * @return The holder's unique key (name)
     */
    String getKey();

    /**
     * The sub elements of this holder.
     * @return The elements
     */
    List<HudElement> getElements();

    /**
     * Type name of the holder; HudLayout returns "layout".
     */
    String getType();
}
