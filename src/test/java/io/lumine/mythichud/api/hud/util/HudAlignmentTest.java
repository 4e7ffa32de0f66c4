/*
 * Checks how each HudAlignment turns an element width and an OffsetPosition into the left and
 * right sides of a RelativeWidth. With width 100 and an offset of 30, LEFT gives 100 - 30 = 70 and
 * 30, RIGHT gives -30 and 100 + 30 = 130, and CENTER gives -50 on both sides whatever the offset.
 */
package io.lumine.mythichud.api.hud.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import io.lumine.mythichud.api.resourcepack.asset.position.OffsetPosition;
import io.lumine.mythichud.api.resourcepack.component.RelativeWidth;

import org.junit.jupiter.api.Test;

class HudAlignmentTest {

    @Test
    void relativeWidthDependsOnAlignmentAndOffset() {
        var offset = new OffsetPosition(30, 5, 0.0);
        assertSides(70, 30, HudAlignment.LEFT.calculateRelativeWidth(100, offset));
        assertSides(-30, 130, HudAlignment.RIGHT.calculateRelativeWidth(100, offset));
        assertSides(-50, -50, HudAlignment.CENTER.calculateRelativeWidth(100, offset));
        // An odd width of 101 splits unevenly: -49 on the left and -50 on the right.
        assertSides(-49, -50, HudAlignment.CENTER.calculateRelativeWidth(101, OffsetPosition.EMPTY));
    }

    private static void assertSides(int left, int right, RelativeWidth width) {
        assertEquals(left, width.getLeft(), "left");
        assertEquals(right, width.getRight(), "right");
    }
}
