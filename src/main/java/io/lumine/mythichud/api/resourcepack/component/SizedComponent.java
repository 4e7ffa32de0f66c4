/*
 * Pairs an Adventure text component with a pixel width and an optional relative extent. When no
 * component is given, it falls back to an empty zero-width value.
 */
package io.lumine.mythichud.api.resourcepack.component;

import net.kyori.adventure.text.Component;

import org.jetbrains.annotations.Nullable;

public class SizedComponent {

    /**
     * Built with a non-null component, so the constructor's fallback branch never reads EMPTY
     * while it is still unassigned.
     */
    public static final SizedComponent EMPTY = new SizedComponent(Component.empty(), 0, null);

    private final Component component;
    private final int width;
    private final RelativeWidth relativeWidth;

    public SizedComponent(Component component, int width, @Nullable RelativeWidth relativeWidth) {

        if (component != null) {
            this.component = component;
            this.width = width;
            this.relativeWidth = relativeWidth;
        } else {
            this.component = EMPTY.getComponent();
            this.width = EMPTY.getWidth();
            this.relativeWidth = EMPTY.getRelativeWidth();
        }

    }

    public Component getComponent() {
        return component;
    }

    public int getWidth() {
        return width;
    }

    @Nullable
    public RelativeWidth getRelativeWidth() {
        return relativeWidth;
    }
}
