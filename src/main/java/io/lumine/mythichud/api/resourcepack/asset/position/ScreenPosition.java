/*
 * Immutable screen position made of relative X/Y percentages plus a pixel OffsetPosition. The
 * percentages are rounded to one decimal place in the constructor, so inputs that differ only by
 * float noise compare equal. That matters because equality feeds PositionCase deduplication.
 */
package io.lumine.mythichud.api.resourcepack.asset.position;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Objects;

public class ScreenPosition {
    private final float relativeX, relativeY;
    private final OffsetPosition offset;

    public ScreenPosition(final float relativeX, final float relativeY, final OffsetPosition offset) {
        // new BigDecimal(float) takes the exact binary value before rounding HALF_UP to one
        // decimal. For example, 33.349998f becomes 33.3 and 12.25f becomes 12.3.
        this.relativeX = new BigDecimal(relativeX).setScale(1, RoundingMode.HALF_UP).floatValue();
        this.relativeY = new BigDecimal(relativeY).setScale(1, RoundingMode.HALF_UP).floatValue();
        // A null offset becomes EMPTY, so getOffset never returns null.
        this.offset = offset != null ? offset : OffsetPosition.EMPTY;
    }

    /**
     * Returns a new instance and leaves this one unchanged. Offsets are merged in argument order,
     * and null or EMPTY entries are skipped.
     */
    public ScreenPosition mergeOffset(final OffsetPosition... offsets) {
        OffsetPosition merged = this.offset;
        for (final OffsetPosition offset : offsets) {
            if (offset != null && offset != OffsetPosition.EMPTY)
                merged = merged.merge(offset);
        }
        return new ScreenPosition(this.relativeX, this.relativeY, merged);
    }

    public OffsetPosition getOffset() {
        return offset;
    }

    public float getRelativeX() {
        return relativeX;
    }

    public float getRelativeY() {
        return relativeY;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) return true;
        if (object == null || getClass() != object.getClass()) return false;
        final ScreenPosition that = (ScreenPosition) object;
        if (Float.compare(that.relativeX, relativeX) != 0) return false;
        if (Float.compare(that.relativeY, relativeY) != 0) return false;
        return Objects.equals(offset, that.offset);
    }

    @Override
    public int hashCode() {
        // Both +0.0f and -0.0f compare equal to +0.0f here, so either zero hashes to 0.
        int result = (relativeX != +0.0f ? Float.floatToIntBits(relativeX) : 0);
        result = 31 * result + (relativeY != +0.0f ? Float.floatToIntBits(relativeY) : 0);
        return 31 * result + (offset != null ? offset.hashCode() : 0);
    }
}
