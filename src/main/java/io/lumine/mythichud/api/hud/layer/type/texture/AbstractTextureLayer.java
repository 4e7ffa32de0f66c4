/*
 * Base for texture layers. The constructor demands a "texture.path" key, keeps that path as the
 * default texture, and parses an optional "color" into a text colour. Subclasses supply the map of
 * loaded textures through getTextures, and getTexture picks from that map by a criteria key,
 * falling back to the default path. Equality adds colour, path and the inherited scale to the base
 * layer's comparison.
 */
package io.lumine.mythichud.api.hud.layer.type.texture;

import com.google.common.base.Preconditions;

import io.lumine.mythichud.api.hud.HudAsset;
import io.lumine.mythichud.api.hud.layer.AbstractHudLayer;
import io.lumine.mythichud.api.resourcepack.texture.file.TextureFile;
import io.lumine.mythichud.api.util.ComponentUtil;

import java.util.Map;
import java.util.Objects;

import net.kyori.adventure.text.format.TextColor;

import org.bukkit.configuration.ConfigurationSection;
import org.jetbrains.annotations.Nullable;

/**
 * A texture layer is used to show simple {@link TextureFile}s that
 * can be specified via {@link HudAsset}s
 */
public abstract class AbstractTextureLayer extends AbstractHudLayer implements TextureLayer {

    private final TextColor color;
    private final String texturePath;

    protected AbstractTextureLayer(HudAsset hudAsset, ConfigurationSection config,double layerId) {
        super(hudAsset, config, layerId);
        Preconditions.checkArgument(config.isSet("texture.path"), "No texture has been defined.");
        // Checking isSet first leaves the field null when no colour is configured, which getColor
        // then reports as no colour.
        this.color = config.isSet("color") ? ComponentUtil.color(config.getString("color", "white")) : null;
        this.texturePath = config.getString("texture.path", "");
    }

    @Override
    @Nullable
    public TextColor getColor() {
        return this.color;
    }

    @Override
    public String getTexturePath() {
        return this.texturePath;
    }

    @Override
    public TextureFile getTexture(String criteria) {
        Map<String, TextureFile> textures = this.getTextures();
        // A null criteria, or one not present in the map, falls back to the entry stored under the
        // default texture path.
        if (criteria == null || !textures.containsKey(criteria)) {
            return textures.get(this.getTexturePath());
        }
        return textures.get(criteria);
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) return true;
        if (object == null || getClass() != object.getClass()) return false;
        if (!super.equals(object)) return false;
        AbstractTextureLayer abstractTextureLayer = (AbstractTextureLayer) object;
        // getTexturePath and getScale are dereferenced directly here, so both must be non-null for
        // equals to work.
        return Objects.equals(getColor(), abstractTextureLayer.getColor()) && this.getTexturePath().equals(abstractTextureLayer.getTexturePath()) && this.getScale().equals(abstractTextureLayer.getScale());
    }

    @Override
    public int hashCode() {
        // Hashes the same fields equals compares, keeping equal layers' hashes equal.
        return Objects.hash(super.hashCode(), getColor(), this.getTexturePath(), this.getScale());
    }
}
