/*
 * Marks live containers of elements, such as layouts and popups.
 */
package io.lumine.mythichud.api.hud.active.element;

import io.lumine.mythichud.api.element.ElementHolder;
import io.lumine.mythichud.api.hud.active.ActiveParent;

public interface ActiveElementHolder<T extends ElementHolder> extends ActiveParent<T> {
}
