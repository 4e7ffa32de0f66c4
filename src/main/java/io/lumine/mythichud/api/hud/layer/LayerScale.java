/*
 * Immutable pair of horizontal and vertical scale factors, plus a scale-offset flag that equality
 * and hashing ignore. Several constructors cover one shared factor and a default flag of false.
 * scaleX and scaleY apply the factors to integer sizes.
 */
package io.lumine.mythichud.api.hud.layer;

import java.util.Objects;

public class LayerScale {

    /**
     * Identity scale. AbstractHudLayer.isScale compares against it to decide whether a layer is
     * scaled.
     */
    public static final LayerScale UNSCALED = new LayerScale(1, 1);

    private final double xScale;
    private final double yScale;
    private final boolean scaleOffset;

    public LayerScale(double xScale, double yScale, boolean scaleOffset) {
        this.xScale = xScale;
        this.yScale = yScale;
        this.scaleOffset = scaleOffset;
    }

    public LayerScale(double xScale, double yScale) {
        this(xScale, yScale, false);
    }

    public LayerScale(double scale, boolean scaleOffset) {
        this(scale, scale, scaleOffset);
    }

    public LayerScale(double scale) {
        this(scale, scale, false);
    }

    public double getX() {
        return this.xScale;
    }

    public double getY() {
        return this.yScale;
    }

    public boolean isScaleOffset() {
        return this.scaleOffset;
    }

    public int scaleX(int i) {
        // The cast truncates toward zero, so a factor of 1.5 gives 7 for 5 and -7 for -5.
        return (int) (i * this.xScale);
    }

    public int scaleY(int i) {
        return (int) (i * this.yScale);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        LayerScale that = (LayerScale) o;
        // Double.compare treats NaN as equal to itself and 0.0 as different from -0.0, unlike ==.
        return Double.compare(that.xScale, this.xScale) == 0 && Double.compare(that.yScale, this.yScale) == 0;
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.xScale, this.yScale);
    }
}
