/*
 * Read-only view of a configured HUD layer. Its static factory picks the concrete layer class from
 * the shape of the configuration section.
 */
package io.lumine.mythichud.api.hud.layer;

import io.lumine.mythichud.api.MythicHUD;
import io.lumine.mythichud.api.hud.HudAsset;
import io.lumine.mythichud.api.hud.condition.Conditional;
import io.lumine.mythichud.api.hud.layer.type.text.FunctionalTextLayer;
import io.lumine.mythichud.api.hud.layer.type.text.StaticTextLayer;
import io.lumine.mythichud.api.hud.layer.type.texture.FunctionalTextureLayer;
import io.lumine.mythichud.api.hud.layer.type.texture.StaticTextureLayer;
import io.lumine.mythichud.api.hud.util.HudAlignment;
import io.lumine.mythichud.api.resourcepack.asset.position.OffsetPosition;

import org.bukkit.configuration.ConfigurationSection;

public interface HudLayer extends Conditional {

    String getKey();

    HudAsset getAsset();

    OffsetPosition getOffset();

    HudAlignment getAlignment();

    LayerScale getScale();

    boolean isScale();

    boolean isOutlined();

    static HudLayer get(HudAsset asset, ConfigurationSection section, double layerId) {
        // Texture is checked first, so a section with both a texture section and text becomes a
        // texture layer. A function subsection selects the functional variant.
        if (section.isConfigurationSection("texture")) {
            if (section.isConfigurationSection("function")) return new FunctionalTextureLayer(asset, section, layerId);
            else return new StaticTextureLayer(asset, section, layerId);
        } else if (section.isSet("text")) {
            // Text is treated as functional only when the placeholder parsers find a placeholder
            // in it. Plain text stays static.
            if (MythicHUD.getInstance().parsers().hasPlaceholder(section.getString("text", "")))
                return new FunctionalTextLayer(asset, section, layerId);
            else return new StaticTextLayer(asset, section, layerId);
        }
        // Reached when there is no texture subsection and no text key.
        throw new IllegalArgumentException("Invalid config section.");
    }

}
