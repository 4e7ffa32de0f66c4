/*
 * Shared base holding the normalized source path and the image loaded from it. Equality is left to
 * each subclass, which compares its generated pack textures instead.
 */
package io.lumine.mythichud.api.resourcepack.texture.file;

import java.awt.image.BufferedImage;

public abstract class AbstractTextureFile implements TextureFile {

    private final String path;
    private final BufferedImage baseImage;

    public AbstractTextureFile(String path, BufferedImage baseImage) {
        this.path = path;
        this.baseImage = baseImage;
    }

    @Override
    public String getPath() {
        return path;
    }

    @Override
    public BufferedImage getBaseImage() {
        return baseImage;
    }

}
