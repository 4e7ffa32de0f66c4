/*
 * Immutable bundle of position, outline flag and scale that PositionCase reads to generate shader
 * lines. Instances come only from the nested Builder obtained through position(...). The builder
 * defaults to not outlined and LayerScale.UNSCALED.
 */
package io.lumine.mythichud.api.resourcepack.asset.position;

import io.lumine.mythichud.api.hud.layer.HudLayer;
import io.lumine.mythichud.api.hud.layer.LayerScale;

public class ShaderInfo {
    private final ScreenPosition position;
    private final boolean outlined;
    private final LayerScale scale;

    private ShaderInfo(final Builder builder) {
        this.position = builder.position;
        this.outlined = builder.outlined;
        this.scale = builder.scale;
    }

    public ScreenPosition getPosition() {
        return position;
    }

    public boolean isOutlined() {
        return outlined;
    }

    public LayerScale getScale() {
        return scale;
    }

    /**
     * The position is fixed here; outline and scale are optional builder steps.
     */
    public static Builder position(final ScreenPosition position) {
        return new Builder(position);
    }

    public static class Builder {
        private final ScreenPosition position;
        private boolean outlined = false;
        private LayerScale scale = LayerScale.UNSCALED;

        private Builder(final ScreenPosition position) {
            this.position = position;
        }

        /**
         * Copies both the outline flag and the scale from the layer. It overwrites earlier
         * outlined/scale calls, and later calls override it in turn.
         */
        public Builder layer(final HudLayer layer) {
            this.outlined = layer.isOutlined();
            this.scale = layer.getScale();
            return this;
        }

        public Builder outlined(final boolean outlined) {
            this.outlined = outlined;
            return this;
        }

        public Builder scale(final LayerScale scale) {
            this.scale = scale;
            return this;
        }

        /**
         * Each call snapshots the builder's current fields, so a builder can produce several
         * instances.
         */
        public ShaderInfo build() {
            return new ShaderInfo(this);
        }
    }
}
