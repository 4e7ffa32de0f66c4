/*
 * Pairs the path a texture gets in the generated pack with its image and offsets.
 */
package io.lumine.mythichud.api.resourcepack.texture;

import java.awt.image.BufferedImage;

public class PackTexture {

    private final String packPath;
    private final SizedImage sizedImage;

    public PackTexture(String path, BufferedImage image) {
        // Keeps the whole image untrimmed, with offsets 0,0 and size read from the image.
        this(path, new SizedImage(image, 0,0));
    }

    public PackTexture(String packPath, SizedImage sizedImage) {
        this.packPath = packPath;
        this.sizedImage = sizedImage;
    }

    public String getPackPath() {
        return packPath;
    }

    public SizedImage getSizedImage() {
        return sizedImage;
    }

}
