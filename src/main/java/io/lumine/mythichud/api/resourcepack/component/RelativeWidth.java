/*
 * Stores a left and a right extent, either of which may be negative, and combines two extents by
 * keeping the larger value on each side.
 */
package io.lumine.mythichud.api.resourcepack.component;

import org.jetbrains.annotations.Nullable;

public class RelativeWidth {

    private final int left;
    private final int right;

    public RelativeWidth(int left, int right) {
        this.left = left;
        this.right = right;
    }

    public int getWidth() {
        // Negative sums clamp to 0, so left 2 and right -5 give 0 rather than -3.
        return Math.max(0, left + right);
    }

    public int getLeft() {
        return left;
    }

    public int getRight() {
        return right;
    }

    /**
     * Null returns this unchanged; otherwise each side takes its own maximum, so (2,-5) merged
     * with (1,3) gives (2,3), with width 5.
     */
    public RelativeWidth merge(@Nullable RelativeWidth width) {
        if (width == null) return this;

        int left = this.left;
        int right = this.right;

        if (width.left > this.left) {
            left = width.left;
        }

        if (width.right > this.right) {
            right = width.right;
        }

        return new RelativeWidth(left, right);
    }

}
