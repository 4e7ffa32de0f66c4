/*
 * Turns one ShaderInfo into the shader source lines for a single position case: optional scale
 * assignments, the x and y offset expressions, the layer and an outlined flag. The lines are built
 * once in the constructor. Equality covers position, outline, scale and the generated lines, so
 * PositionContainer can drop duplicate cases.
 */
package io.lumine.mythichud.api.resourcepack.asset.position;

import io.lumine.mythichud.api.hud.layer.LayerScale;

import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

public class PositionCase {
    private final ScreenPosition position;
    private final boolean outlined;
    private final LayerScale scale;
    /**
     * Each entry is indented four levels by PositionContainer.getTabs (16 spaces). The constructor
     * fills it in a fixed order: scale, x, y, layer, outline.
     */
    private final List<String> lines = new LinkedList<>();

    public PositionCase(final ShaderInfo info) {
        this.position = info.getPosition();
        this.outlined = info.isOutlined();
        this.scale = info.getScale();
        final int posX = this.position.getOffset().getX();
        final int posY = this.position.getOffset().getY();
        if (this.scale != LayerScale.UNSCALED) {
            final double scaleX = this.scale.getX(), scaleY = scale.getY();
            // A scale line is written only for an axis that differs from 1. For example, a scale
            // of 1.5 by 1 yields only "scale.x = 1.5;".
            if (scaleX != 1)
                this.lines.add(PositionContainer.getTabs(4) + "scale.x = " + scaleX + ";");
            if (scaleY != 1)
                this.lines.add(PositionContainer.getTabs(4) + "scale.y = " + scaleY + ";");
        }
        // Both the relative and the pixel x values are negated, while y is used as is. For
        // example, relativeX 50 with offset x 10 gives "xOffset = int(guiSize.x *
        // (-50.0/100))-10;".
        this.lines.add(getPositionLine('x', this.position.getRelativeX()*-1, posX*-1));
        this.lines.add(getPositionLine('y', this.position.getRelativeY(), posY));
        this.lines.add(PositionContainer.getTabs(4) + "layer = " + this.position.getOffset().getZ() + ";");
        if (this.outlined)
            this.lines.add(PositionContainer.getTabs(4) + "outlined = true;");
    }

    public ScreenPosition getPosition() {
        return position;
    }

    public List<String> getLines() {
        return lines;
    }

    /**
     * %<c reuses the axis letter. %.1f follows the default locale, so any ',' is turned into '.'
     * to keep a valid decimal point in the shader. A pixel offset of zero is left out entirely.
     */
    private String getPositionLine(final char symbol, final double relativePos, final int pos) {
        final StringBuilder builder = new StringBuilder(PositionContainer.getTabs(4))
                .append("%cOffset = int(guiSize.%<c * (%.1f/100))"
                        .formatted(symbol, relativePos).replace(',', '.'));
        if (pos != 0) {
            // Negative numbers already print with '-', so only positive values need an explicit
            // '+'.
            if (pos > 0) builder.append('+');
            builder.append(pos);
        }
        return builder.append(';').toString();
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) return true;
        if (object == null || getClass() != object.getClass()) return false;
        final PositionCase that = (PositionCase) object;
        return outlined == that.outlined && getPosition().equals(that.getPosition()) && scale.equals(that.scale) && getLines().equals(that.getLines());
    }

    @Override
    public int hashCode() {
        return Objects.hash(getPosition(), outlined, scale, getLines());
    }
}
