/*
 * Builds a HUD text layer from a config section. The constructor requires a "text" key and stores
 * its string. It resolves the font named by the optional "font" key, or "default", through the
 * plugin's font registry once at construction. Equality and hashing extend the inherited layer's
 * with text and font.
 */
package io.lumine.mythichud.api.hud.layer.type.text;

import com.google.common.base.Preconditions;

import io.lumine.mythichud.api.MythicHUD;
import io.lumine.mythichud.api.hud.HudAsset;
import io.lumine.mythichud.api.hud.layer.AbstractHudLayer;
import io.lumine.mythichud.api.resourcepack.asset.font.PackFont;

import java.util.Objects;

import org.bukkit.configuration.ConfigurationSection;

/**
 * A text layer is used to show simple {@link Component}s that
 * can be specified via {@link HudAsset}s
 */
public class AbstractTextLayer extends AbstractHudLayer implements TextLayer {

    private final String text;
    private final PackFont font;

    protected AbstractTextLayer(HudAsset hudAsset, ConfigurationSection config, double layerId) {
        super(hudAsset, config, layerId);
        // Guava throws IllegalArgumentException before any field is assigned, so a config lacking
        // the key produces no layer.
        Preconditions.checkArgument(config.isSet("text"), "No text has been defined.");
        this.text = config.getString("text");
        this.font = MythicHUD.getInstance().fonts().get(config.getString("font", "default"));
    }

    @Override
    public String getText() {
        return this.text;
    }

    @Override
    public PackFont getFont() {
        return this.font;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) return true;
        // Comparing getClass rather than using instanceof means a static and a functional text
        // layer built from identical config are not equal.
        if (object == null || getClass() != object.getClass()) return false;
        if (!super.equals(object)) return false;
        AbstractTextLayer abstractTextLayer = (AbstractTextLayer) object;
        return Objects.equals(getText(), abstractTextLayer.getText()) && Objects.equals(getFont(), abstractTextLayer.getFont());
    }

    @Override
    public int hashCode() {
        // Mixes the inherited hash with the same fields equals compares, so equal layers get equal
        // hashes.
        return Objects.hash(super.hashCode(), getText(), getFont());
    }
}
