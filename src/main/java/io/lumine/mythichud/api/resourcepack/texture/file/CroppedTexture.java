/*
 * One texture trimmed of its transparent border. The inherited base image stays untrimmed, while
 * the held PackTexture carries the trimmed image and its offsets under the same path.
 */
package io.lumine.mythichud.api.resourcepack.texture.file;

import io.lumine.mythichud.api.resourcepack.texture.PackTexture;
import io.lumine.mythichud.api.resourcepack.texture.SizedImage;

import java.awt.image.BufferedImage;
import java.util.Objects;

public class CroppedTexture extends AbstractTextureFile {

    private final PackTexture texture;

    public CroppedTexture(String path, BufferedImage image, SizedImage sizedImage) {
        super(path, image);
        // TextureFile.cropped passes the trim result here, so the pack texture's x and y give the
        // crop's top-left corner in the base image.
        this.texture = new PackTexture(path, sizedImage);
    }

    public PackTexture getTexture() {
        return texture;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CroppedTexture that = (CroppedTexture) o;
        // Equality and hash come only from the pack texture, not from the path or the base image.
        return texture.equals(that.texture);
    }

    @Override
    public int hashCode() {
        return Objects.hash(texture);
    }
}
