/*
 * One image cut into progressively larger slices, each registered as its own pack texture under a
 * path that encodes orientation, direction and slice count. TextureFile.split computes the slices;
 * this class only names them and keeps their order.
 */
package io.lumine.mythichud.api.resourcepack.texture.file;

import io.lumine.mythichud.api.hud.layer.type.texture.FunctionalTextureLayer;
import io.lumine.mythichud.api.resourcepack.texture.PackTexture;
import io.lumine.mythichud.api.resourcepack.texture.SizedImage;

import java.awt.image.BufferedImage;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class SplitTexture extends AbstractTextureFile {

    /**
     * Slice order matches the images array, so index 0 is the smallest slice.
     */
    private final List<PackTexture> textures = new LinkedList<>();

    public SplitTexture(String path, BufferedImage image, SizedImage[] images, FunctionalTextureLayer.TextureData data) {
        super(path, image);

        // Every ".png" in path is removed, not just the suffix. For "bars/hp.png" horizontal,
        // reversed, with increment 3, the base becomes "bars/hp/horizontal/reversed/3/", and the
        // slices are named "1.png" to "3.png".
        StringBuilder builder = new StringBuilder(path.replace(".png", ""));
        builder
                .append("/")
                .append(data.getOrientation().name().toLowerCase(Locale.ROOT))
                .append("/");

        if (data.isReversed()) builder.append("reversed").append("/");

        builder.append(data.getIncrement())
                .append("/");

        String basePath = builder.toString();

        // Names are one-based, so images[0] becomes 1.png.
        for (int i = 0; i < images.length; i++) {
            this.textures.add(new PackTexture(basePath + (i + 1) + ".png", images[i]));
        }

    }

    public List<PackTexture> getTextures() {
        return textures;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SplitTexture that = (SplitTexture) o;
        return textures.equals(that.textures);
    }

    @Override
    public int hashCode() {
        return Objects.hash(textures);
    }
}
