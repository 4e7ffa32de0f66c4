/*
 * Positions components relative to the cursor by surrounding them with space components from the
 * plugin's space provider. align places a sized component using its own width.
 * calculateRelativeWidth turns a total width and a text offset into left and right extents.
 * relativeAlign shifts an already aligned component by an amount derived from those extents, then
 * adds the opposite shift. The two shifts cancel, so the padding leaves no net cursor change.
 */
package io.lumine.mythichud.api.hud.util;

import io.lumine.mythichud.api.MythicHUD;
import io.lumine.mythichud.api.resourcepack.asset.position.OffsetPosition;
import io.lumine.mythichud.api.resourcepack.component.RelativeWidth;
import io.lumine.mythichud.api.resourcepack.component.SizedComponent;

import net.kyori.adventure.text.Component;

/**
 * A way to determine how a {@link Component} is aligned.
 * <p>
 * This can either be by its left side, right side, or center. To ensure a {@link Component} is offset
 * correctly, spaces must be added before the {@link Component} pasted.
 */
public enum HudAlignment {
    LEFT {
        @Override
        public Component align(SizedComponent sizedComponent) {
            if (HudAlignment.notValid(sizedComponent)) return Component.empty();
            // Prepends a shift of minus width plus one; a width of 20 yields space(-21) before the
            // component.
            return Component.text().append(space((sizedComponent.getWidth() + 1) * -1)).append(sizedComponent.getComponent()).build();
        }

        @Override
        public RelativeWidth calculateRelativeWidth(int width, OffsetPosition textPosition) {
            // A width of 50 at x 10 gives left 40 and right 10.
            return new RelativeWidth(width - textPosition.getX(), textPosition.getX());
        }

        @Override
        public Component relativeAlign(Component align, RelativeWidth relativeWidth) {
            if (relativeWidth != null) {
                // Uses the negated right extent before the component and its opposite after it;
                // right 10 gives space(-10) and then space(10).
                int cursorOffsets = (relativeWidth.getRight() * -1);
                return Component.text().append(space(cursorOffsets)).append(align).append(space(cursorOffsets * -1)).build();
            }
            return align;
        }
    },
    RIGHT {
        @Override
        public Component align(SizedComponent sizedComponent) {
            if (HudAlignment.notValid(sizedComponent)) return Component.empty();
            // Draws the component first, then steps back width plus one; a width of 20 appends
            // space(-21).
            return Component.text().append(sizedComponent.getComponent()).append(space((sizedComponent.getWidth() + 1) * -1)).build();
        }

        @Override
        public RelativeWidth calculateRelativeWidth(int width, OffsetPosition textPosition) {
            // A width of 50 at x 10 gives left -10 and right 60.
            return new RelativeWidth(textPosition.getX() * -1, width + textPosition.getX());
        }

        @Override
        public Component relativeAlign(Component align, RelativeWidth relativeWidth) {
            if (relativeWidth != null) {
                // Left -10 gives offsets of -11 before and 11 after the component.
                int cursorOffsets = relativeWidth.getLeft() - 1;
                return Component.text().append(space(cursorOffsets)).append(align).append(space(cursorOffsets * -1)).build();
            }
            return align;
        }
    },
    CENTER {
        @Override
        public Component align(SizedComponent sizedComponent) {
            if (HudAlignment.notValid(sizedComponent)) return Component.empty();
            int width = (sizedComponent.getWidth() / 2) * -1;
            // For width 21 the shift before is -10 and after is (-10 - 1) - 1 = -12. The width % 2
            // term accounts for the odd pixel lost by integer division.
            return Component.text().append(space(width).append(sizedComponent.getComponent())).append(space((width - 1) - sizedComponent.getWidth() % 2)).build();
        }

        @Override
        public RelativeWidth calculateRelativeWidth(int width, OffsetPosition textPosition) {
            int cursorLeft = (width / 2) * -1;
            // Width 21 gives cursorLeft -10, left -9 and right -10. An even width of 20 gives -10
            // for both.
            return new RelativeWidth(cursorLeft + width % 2, cursorLeft);
        }

        @Override
        public Component relativeAlign(Component align, RelativeWidth relativeWidth) {
            if (relativeWidth != null) {
                int right = relativeWidth.getRight();
                int left = relativeWidth.getLeft();
                int cursorOffsets;

                if (left > right) {
                    // Shifts by half the gap between the extents, with the +1 rounding up. Left -9
                    // and right -10 give (1 + 1) / 2 = 1.
                    cursorOffsets = Math.max(0, left - right + 1) / 2;
                } else {
                    // Right 12 and left 5 give -(8 / 2) = -4. Equal extents give (0 + 1) / 2 = 0,
                    // so there is no shift.
                    cursorOffsets = Math.max(0, right - left + 1) / 2 * -1;
                }
                return Component.text().append(space(cursorOffsets).append(align)).append(space(cursorOffsets * -1)).build();
            }
            return align;
        }
    };

    private static boolean notValid(SizedComponent sizedComponent) {
        // Null or zero-width components make align return Component.empty(), so no spaces are
        // emitted for them.
        return sizedComponent == null || sizedComponent.getWidth() == 0;
    }

    public abstract Component align(SizedComponent sizedComponent);

    public abstract RelativeWidth calculateRelativeWidth(int width, OffsetPosition offsetPosition);

    public abstract Component relativeAlign(Component align, RelativeWidth relativeWidth);

    private static Component space(int offset) {
        return MythicHUD.getInstance().spaces().space(offset);
    }
}
