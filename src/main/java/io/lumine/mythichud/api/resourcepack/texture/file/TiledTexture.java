/*
 * Holds an image cut into a grid of trimmed tiles, together with the grid's shape and cell size,
 * plus one pack texture for the whole untrimmed image under the source path.
 */
package io.lumine.mythichud.api.resourcepack.texture.file;

import io.lumine.mythichud.api.resourcepack.texture.PackTexture;
import io.lumine.mythichud.api.resourcepack.texture.SizedImage;

import java.awt.image.BufferedImage;
import java.util.Arrays;
import java.util.Objects;

public class TiledTexture extends AbstractTextureFile {

    private final SizedImage[][] tiles;

    private final int rows;
    private final int columns;
    private final int tileWidth;
    private final int tileHeight;
    private final PackTexture texture;

    /**
     * tiles needs at least one row, since the column count is read from tiles[0]. Cell size is
     * recomputed from the image with the same integer division TextureFile.tiled uses, so the two
     * agree.
     */
    protected TiledTexture(String path, BufferedImage image, SizedImage[][] tiles) {
        super(path, image);
        this.tiles = tiles;
        this.rows = tiles.length;
        this.columns = tiles[0].length;
        this.tileWidth = image.getWidth() / columns;
        this.tileHeight = image.getHeight() / rows;
        // The pack texture keeps the full image with offsets 0,0, not the individual tiles.
        this.texture = new PackTexture(path, image);
    }

    /**
     * Returns the internal array itself, so changes made through it alter this object.
     */
    public SizedImage[][] getTiles() {
        return tiles;
    }

    public int getRows() {
        return rows;
    }

    public int getColumns() {
        return columns;
    }

    public int getTileWidth() {
        return tileWidth;
    }

    public int getTileHeight() {
        return tileHeight;
    }

    public PackTexture getTexture() {
        return texture;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        TiledTexture that = (TiledTexture) o;
        // Compares grid shape, cell size, every tile through Arrays.deepEquals, and the pack
        // texture.
        return rows == that.rows && columns == that.columns && tileWidth == that.tileWidth && tileHeight == that.tileHeight && Arrays.deepEquals(tiles, that.tiles) && Objects.equals(texture, that.texture);
    }

    @Override
    public int hashCode() {
        // Folds in the deep hash of the tiles so the hash follows the same fields as equals.
        return 31 * Objects.hash(rows, columns, tileWidth, tileHeight, texture) + Arrays.deepHashCode(tiles);
    }

}
