/*
 * Loads every texture a static layer could show when the layer is built. These are the paths named
 * by the layer's conditions plus its default path. Each is cropped through TextureFile and keyed
 * by its path string, the key AbstractTextureLayer.getTexture looks up by criteria.
 */
package io.lumine.mythichud.api.hud.layer.type.texture;

import io.lumine.mythichud.api.hud.HudAsset;
import io.lumine.mythichud.api.resourcepack.texture.file.TextureFile;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.bukkit.configuration.ConfigurationSection;

/**
 * A texture layer instance that will provide the texture instantly,
 * and requires no further calculations.
 */
public class StaticTextureLayer extends AbstractTextureLayer {

    private final Map<String, TextureFile> textures = new HashMap<>();

    public StaticTextureLayer(HudAsset hudAsset, ConfigurationSection config, double layerId) {
        super(hudAsset, config, layerId);
        // The HashSet drops duplicates, so a condition path equal to the default path is cropped
        // only once.
        Set<String> possibleTexturePaths = new HashSet<>(this.getConditions().getPossibleTexturePaths());
        possibleTexturePaths.add(this.getTexturePath());
        for (String texturePath : possibleTexturePaths) {
            textures.put(texturePath, TextureFile.cropped(texturePath));
        }
    }

    @Override
    public Map<String, TextureFile> getTextures() {
        return this.textures;
    }
}
