package io.lumine.mythichud.api.hud.layer.type.texture;

import io.lumine.mythichud.api.hud.layer.HudLayer;
import io.lumine.mythichud.api.resourcepack.texture.file.TextureFile;

import java.util.Map;

import net.kyori.adventure.text.format.TextColor;

import org.jetbrains.annotations.Nullable;

/**
 * A texture layer instance that represents a layer used to show a texture.
 */
public interface TextureLayer extends HudLayer {

    @Nullable TextColor getColor();

    String getTexturePath();

    /**
     * Picks an entry of getTextures by key.
     */
    TextureFile getTexture(String criteria);

    Map<String, TextureFile> getTextures();
}
