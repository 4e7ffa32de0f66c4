/*
 * Immutable screen offset with a depth value z. Positions combine through merge, which adds field
 * by field and returns a new instance, so EMPTY is never changed and works as the identity. equals
 * and hashCode use the same three fields.
 */
package io.lumine.mythichud.api.resourcepack.asset.position;

import java.util.Objects;

/**
 * A pixel offset on screen plus the layer depth z.
 */
public final class OffsetPosition {
    public static final OffsetPosition EMPTY = new OffsetPosition(0, 0, 0.0);

    private final int x;
    private final int y;
    private final double z;

    public OffsetPosition(final int x, final int y, final double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    /**
     * Returns a new position with both offsets summed.
     */
    public OffsetPosition merge(final OffsetPosition other) {
        // For example, (2, 3, 0.5) merged with (-1, 4, 1.0) gives (1, 7, 1.5), and neither input
        // changes; a null other throws NullPointerException.
        return new OffsetPosition(x + other.x, y + other.y, z + other.z);
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) return true;
        if (object == null || getClass() != object.getClass()) return false;
        final OffsetPosition that = (OffsetPosition) object;
        // Double.compare tells 0.0 from -0.0 and treats NaN as equal to itself, which keeps equals
        // in line with the boxed double that Objects.hash hashes.
        return x == that.x && y == that.y && Double.compare(that.z, z) == 0;
    }

    @Override
    public int hashCode() {
        return Objects.hash(x, y, z);
    }
}
