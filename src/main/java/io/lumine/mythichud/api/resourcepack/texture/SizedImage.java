/*
 * Wraps an image with its dimensions and an x,y offset. trim sets the offset to where the cropped
 * region sat in its source, while other callers here pass 0,0.
 */
package io.lumine.mythichud.api.resourcepack.texture;

import java.awt.image.BufferedImage;

public class SizedImage {

    private final BufferedImage image;

    private final int width;
    private final int height;

    private final int xMin;
    private final int yMin;

    public SizedImage(BufferedImage image, int xMin, int yMin) {
        this.image = image;
        // Width and height are read once here, so image must be non-null.
        this.width = image.getWidth();
        this.height = image.getHeight();
        this.xMin = xMin;
        this.yMin = yMin;
    }

    public BufferedImage getImage() {
        return image;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getX() {
        return xMin;
    }

    public int getY() {
        return yMin;
    }

}
