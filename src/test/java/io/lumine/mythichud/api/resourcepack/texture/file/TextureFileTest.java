/*
 * Checks TextureFile.trim, which crops an image to the box around its pixels with any alpha above
 * zero and records where that box sat. It also checks the pack paths that split and tiled textures
 * give their pieces. A split path is the source path without its extension, then the orientation,
 * "reversed" only when set, the increment and a one-based piece number. A tiled texture derives
 * its tile size from the sheet size and the tile grid.
 */
package io.lumine.mythichud.api.resourcepack.texture.file;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import io.lumine.mythichud.api.hud.layer.type.texture.FunctionalTextureLayer;
import io.lumine.mythichud.api.resourcepack.texture.PackTexture;
import io.lumine.mythichud.api.resourcepack.texture.SizedImage;

import java.awt.image.BufferedImage;
import java.util.List;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;

class TextureFileTest {

    @Test
    void trimKeepsTheBoundingBoxOfVisiblePixels() {
        var image = new BufferedImage(8, 6, BufferedImage.TYPE_INT_ARGB);
        image.setRGB(2, 4, 0xFF000000);
        // Alpha 0x01 is enough to count as visible, while the fully transparent pixel at (7, 0)
        // below is ignored.
        image.setRGB(5, 1, 0x01FFFFFF);
        image.setRGB(7, 0, 0x00FFFFFF);
        // Visible pixels span x 2..5 and y 1..4, so the box is 5-2+1 = 4 wide and 4-1+1 = 4 high.
        assertBox(2, 1, 4, 4, TextureFile.trim(image));

        var corner = new BufferedImage(8, 6, BufferedImage.TYPE_INT_ARGB);
        corner.setRGB(7, 5, 0xFFFF0000);
        var trimmed = TextureFile.trim(corner);
        // A pixel in the last column and row gives a 1x1 box, so the box bounds include the image
        // edge, and the cropped pixel keeps its colour.
        assertBox(7, 5, 1, 1, trimmed);
        assertEquals(0xFFFF0000, trimmed.getImage().getRGB(0, 0));

        var empty = new BufferedImage(8, 6, BufferedImage.TYPE_INT_ARGB);
        var whole = TextureFile.trim(empty);
        // With no visible pixel, nothing is cropped: the box is the whole 8x6 at 0,0 and the very
        // same image object comes back.
        assertBox(0, 0, 8, 6, whole);
        assertSame(empty, whole.getImage());
    }

    @Test
    void splitAndTiledFilesNameTheirPackTextures() {
        var yaml = new YamlConfiguration();
        yaml.loadFromString("""
                down: {orientation: vertical, reversed: true, increment: 3}
                none: {increment: 0}
                """);
        var pieces = new SizedImage[3];
        for (int i = 0; i < 3; i++) pieces[i] = new SizedImage(new BufferedImage(4, i + 1, BufferedImage.TYPE_INT_ARGB), 0, 0);
        // Pieces are numbered 1 to 3 in array order, and the third path's texture holds pieces[2]
        // itself.
        var split = new SplitTexture("bars/hp.png", null, pieces, new FunctionalTextureLayer.TextureData(yaml.getConfigurationSection("down")));
        assertEquals(List.of("bars/hp/vertical/reversed/3/1.png", "bars/hp/vertical/reversed/3/2.png", "bars/hp/vertical/reversed/3/3.png"),
                split.getTextures().stream().map(PackTexture::getPackPath).toList());
        assertSame(pieces[2], split.getTextures().get(2).getSizedImage());
        var single = new SplitTexture("bars/hp.png", null, new SizedImage[] {pieces[0]}, new FunctionalTextureLayer.TextureData(yaml.getConfigurationSection("none")));
        // With increment 0, "1" is written in the path. The missing orientation is written as
        // horizontal, and no reversed segment appears.
        assertEquals("bars/hp/horizontal/1/1.png", single.getTextures().get(0).getPackPath());

        var sheet = new BufferedImage(10, 7, BufferedImage.TYPE_INT_ARGB);
        var tiled = new TiledTexture("font/sheet.png", sheet, new SizedImage[2][3]);
        // With integer division, the 10-pixel width over 3 columns gives 3, and the 7-pixel height
        // over 2 rows gives 3.
        assertEquals(3, tiled.getTileWidth());
        assertEquals(3, tiled.getTileHeight());
        assertSame(sheet, tiled.getTexture().getSizedImage().getImage());
    }

    /**
     * The four values are compared as one list, so a failure shows all of them at once.
     */
    private static void assertBox(int x, int y, int width, int height, SizedImage image) {
        assertEquals(List.of(x, y, width, height), List.of(image.getX(), image.getY(), image.getWidth(), image.getHeight()));
    }
}
