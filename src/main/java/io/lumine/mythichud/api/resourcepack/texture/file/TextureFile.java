/*
 * Loads PNG textures from the plugin's data folder and turns them into three texture kinds:
 * trimmed single images, grids of trimmed tiles, and sets of growing slices. Each factory
 * normalizes the path, reads the image and cuts it with getSubimage, so the results share pixel
 * data with the loaded image. trim finds the bounding box of non-transparent pixels and records
 * its offset; cropped and tiled keep that offset, and split discards it.
 */
package io.lumine.mythichud.api.resourcepack.texture.file;

import com.google.common.base.Preconditions;

import io.lumine.mythichud.api.MythicHUD;
import io.lumine.mythichud.api.hud.layer.type.texture.FunctionalTextureLayer;
import io.lumine.mythichud.api.resourcepack.texture.SizedImage;

import java.awt.image.BufferedImage;
import java.awt.image.RasterFormatException;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

import org.jetbrains.annotations.NotNull;

public interface TextureFile {

    String getPath();
    BufferedImage getBaseImage();

    /**
     * Resolves path under "textures/" in the data folder. A missing file, an unreadable format
     * (ImageIO.read returns null) and an IOException all surface as IllegalArgumentException
     * naming the file.
     */
    private static @NotNull BufferedImage getImageFromPath(@NotNull String path) {
        File file = new File(MythicHUD.getInstance().getDataFolder(), "textures/" + path);
        Preconditions.checkArgument(file.exists(), "Texture file does not exist: %s", file.getPath());
        try {
            BufferedImage image = ImageIO.read(file);
            Preconditions.checkArgument(image != null, "Texture file cannot be read: %s", file.getPath());
            return image;
        } catch (IOException e) {
            throw new IllegalArgumentException("Texture file cannot be read: " + file.getPath());
        }
    }

    /**
     * Strips one leading slash and appends ".png" when it is absent, so "/ui/bar" becomes
     * "ui/bar.png".
     */
    private static @NotNull String normalizePath(@NotNull String path) {

        if (path.startsWith("/")) path = path.substring(1);

        String extension = ".png";

        if (!path.endsWith(extension)) {
            path += extension;
        }

        return path;
    }

    /**
     * The source is trimmed first, so slices measure only the opaque bounding box. An increment of
     * 0 yields no slices, and a negative one throws NegativeArraySizeException.
     */
    static SplitTexture split(@NotNull String path, FunctionalTextureLayer.TextureData data) {
        path = normalizePath(path);
        BufferedImage image = TextureFile.trim(TextureFile.getImageFromPath(path)).getImage();

        int increment = data.getIncrement();
        SizedImage[] splits = new SizedImage[increment];

        for (int i = 1; i <= increment; i++) {

            int tileWidth = image.getWidth();
            int tileHeight = image.getHeight();

            int x = 0;
            int y = 0;

            // Tile i covers i/increment of the image, truncated: width 10 with increment 3 gives
            // widths 3, 6 and 10. A tile is at least one pixel, so an image narrower than the
            // increment still splits and FunctionalTextureLayer rejects it.
            double multiplier = (double) i / increment;

            switch (data.getOrientation()) {
                // Reversed horizontal slices are anchored to the right edge instead of the left.
                case HORIZONTAL -> {
                    int value = Math.max(1, (int) (image.getWidth() * multiplier));
                    if (data.isReversed()) x = image.getWidth() - value;
                    tileWidth = value;
                }
                // Vertical slices are anchored to the bottom edge unless reversed, in which case
                // they grow from the top.
                case VERTICAL -> {
                    int value = Math.max(1, (int) (image.getHeight() * multiplier));
                    if (!data.isReversed()) y = image.getHeight() - value;
                    tileHeight = value;
                }
            }

            // Slices are not trimmed again, so each keeps offset 0,0.
            splits[i - 1] = new SizedImage(image.getSubimage(x, y, tileWidth, tileHeight), 0, 0);

        }

        return new SplitTexture(path, image, splits, data);
    }

    /**
     * Divides the image into a rows-by-columns grid of equal cells and drops any remainder: width
     * 50 with 3 columns gives 16-pixel cells covering x 0 to 47. Both counts must be positive,
     * since zero columns or rows divides by zero.
     */
    static TiledTexture tiled(@NotNull String path, int rows, int columns) {
        path = normalizePath(path);
        BufferedImage image = TextureFile.getImageFromPath(path);
        SizedImage[][] tiles = new SizedImage[rows][columns];

        int tileWidth = image.getWidth() / columns;
        int tileHeight = image.getHeight() / rows;

        for (int i = 0; i < rows; i++) {
            for (int j = 0; j < columns; j++) {
                // Each cell is trimmed on its own, so its offsets are relative to the cell's
                // corner, not to the whole image.
                tiles[i][j] = TextureFile.trim(
                        image.getSubimage(
                                tileWidth * j,
                                tileHeight * i,
                                tileWidth,
                                tileHeight
                        )
                );
            }
        }

        return new TiledTexture(path, image, tiles);
    }

    static CroppedTexture cropped(@NotNull String path) {
        path = normalizePath(path);
        BufferedImage image = TextureFile.getImageFromPath(path);
        // Keeps the untrimmed image as the base alongside the trimmed result.
        return new CroppedTexture(path, image, TextureFile.trim(image));
    }

    /**
     * Scans columns first over the full height, then scans rows only between xMin and xMax, since
     * columns outside that range hold no opaque pixel. Opaque pixels in columns 3 to 10 and rows 5
     * to 7 give an 8 by 3 crop with offsets 3,5.
     */
    static SizedImage trim(BufferedImage image) {
        int xMin = -1;
        int xMax = -1;
        int yMin = -1;
        int yMax = -1;

        int w = image.getWidth();
        int h = image.getHeight();

        // Find left-most non-transparent column
        x:
        for (int x = 0; x < w; x++) {
            for (int y = 0; y < h; y++) {
                if (isNotTransparent(image, x, y)) {
                    xMin = x;
                    break x;
                }
            }
        }

        // Find right-most non-transparent column
        x:
        for (int x = w; x-- > 0; ) {
            for (int y = 0; y < h; y++) {
                if (isNotTransparent(image, x, y)) {
                    xMax = x;
                    break x;
                }
            }
        }

        // Find top-most non-transparent row
        y:
        for (int y = 0; y < h; y++) {
            for (int x = xMin; x <= xMax; x++) {
                if (isNotTransparent(image, x, y)) {
                    yMin = y;
                    break y;
                }
            }
        }

        // Find bottom-most non-transparent row
        y:
        for (int y = h; y-- > 0; ) {
            for (int x = xMin; x <= xMax; x++) {
                if (isNotTransparent(image, x, y)) {
                    yMax = y;
                    break y;
                }
            }
        }

        BufferedImage cropped;

        try {
            cropped = image.getSubimage(
                    xMin,
                    yMin,
                    xMax - xMin + 1,
                    yMax - yMin + 1
            );
        } catch (RasterFormatException e) {
            return new SizedImage(image, 0, 0);
        }

        return new SizedImage(cropped, xMin, yMin);
    }

    private static boolean isNotTransparent(BufferedImage image, int x, int y) {
        // Guards the row scans, which start at x = -1 when no opaque column exists.
        if (x < 0 || y < 0) return false;
        // Shifting the packed ARGB value right by 24 leaves the sign-extended alpha byte, so any
        // non-zero alpha counts, including partly transparent pixels.
        return (image.getRGB(x, y) >> 24) != 0x00;
    }

}
