/*
 * Checks that merging two relative widths keeps the larger left and the larger right separately,
 * that -5 and 3 (sum -2) give a width of 0, and that merging null returns the same object.
 */
package io.lumine.mythichud.api.resourcepack.component;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

class RelativeWidthTest {

    @Test
    void mergeKeepsTheLargerSideOfEach() {
        var merged = new RelativeWidth(10, -4).merge(new RelativeWidth(-3, 6));
        assertEquals(10, merged.getLeft());
        assertEquals(6, merged.getRight());
        assertEquals(16, merged.getWidth());
        assertEquals(0, new RelativeWidth(-5, 3).getWidth());

        var width = new RelativeWidth(1, 2);
        assertSame(width, width.merge(null));
    }
}
