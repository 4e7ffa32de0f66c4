/*
 * Turns one layer's configuration section into fixed layer settings, for concrete layer types to
 * build on. The constructor reads every setting once, and the fields never change after that. The
 * section name, lower-cased, becomes the key. Scale, offset, alignment, outline and conditions
 * come from sub-keys, and each missing sub-key falls back to a default.
 */
package io.lumine.mythichud.api.hud.layer;

import io.lumine.mythichud.api.hud.HudAsset;
import io.lumine.mythichud.api.hud.condition.ConditionHolder;
import io.lumine.mythichud.api.hud.util.HudAlignment;
import io.lumine.mythichud.api.resourcepack.asset.position.OffsetPosition;

import java.util.Locale;
import java.util.Objects;

import lombok.Getter;

import org.bukkit.configuration.ConfigurationSection;

/**
 * A base style to model a HudLayer.
 */
public abstract class AbstractHudLayer implements HudLayer {

    @Getter
    private final String key;
    @Getter
    private final HudAsset asset;
    @Getter
    private final LayerScale scale;
    @Getter
    private final OffsetPosition offset;
    @Getter
    private final HudAlignment alignment;
    @Getter
    private final boolean outlined;
    @Getter
    private final ConditionHolder conditions;

    protected AbstractHudLayer(HudAsset asset, ConfigurationSection section, double layerId) {
        // Lower-casing with Locale.ROOT keeps keys the same whatever the server locale, so
        // "Health" and "HEALTH" give the same key.
        this.key = section.getName().toLowerCase(Locale.ROOT);
        this.asset = asset;

        // Read once and passed to both scale forms below, so scale-offset applies whether scale is
        // a section or a single number.
        boolean scaleOffset = section.getBoolean("options.scale-offset", false);
        // A scale section allows a different factor per axis, each defaulting to 1. Otherwise a
        // single number such as "scale: 2" becomes LayerScale(2, 2, scaleOffset).
        if (section.isConfigurationSection("scale")) {
            this.scale = new LayerScale(
                    section.getDouble("scale.x", 1),
                    section.getDouble("scale.y", 1),
                    scaleOffset);
        } else {
            this.scale = new LayerScale(
                    section.getDouble("scale", 1),
                    scaleOffset);
        }

        // The layer id is stored with the x/y offset, which default to 0.
        this.offset = new OffsetPosition(
                section.getInt("offset.x", 0),
                section.getInt("offset.y", 0),
                layerId
        );
        // Enum valueOf throws IllegalArgumentException for a name it does not know. The value is
        // upper-cased first, so "left" works.
        this.alignment = HudAlignment.valueOf(section.getString("align", "RIGHT").toUpperCase(Locale.ROOT));
        this.outlined = section.getBoolean("outlined", false);
        this.conditions = new ConditionHolder(this.asset, section.getStringList("conditions"));
    }

    @Override
    public boolean isScale() {
        // LayerScale.equals compares only the two factors, so a layer with factors of 1 and
        // scale-offset on still reports false here.
        return !this.scale.equals(LayerScale.UNSCALED);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        AbstractHudLayer that = (AbstractHudLayer) o;
        return isOutlined() == that.isOutlined() && getKey().equals(that.getKey()) && getAsset().equals(that.getAsset()) && getOffset().equals(that.getOffset()) && getAlignment() == that.getAlignment() && getConditions().equals(that.getConditions());
    }

    @Override
    public int hashCode() {
        return Objects.hash(getKey(), getAsset(), getOffset(), getAlignment(), isOutlined(), getConditions());
    }
}
