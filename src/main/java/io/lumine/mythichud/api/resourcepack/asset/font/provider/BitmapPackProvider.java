/*
 * Turns a bitmap section into a font provider: chars rows become a code point grid, the texture is
 * cut into a matching tile grid, and each non-zero code point with a tile gets a sprite whose
 * advance is the tile's right edge scaled to the configured height. Rows, texture path and height
 * also go into a JSON object for the pack, while ascent is kept as an offset.
 */
package io.lumine.mythichud.api.resourcepack.asset.font.provider;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import io.lumine.mythichud.api.resourcepack.asset.font.CharacterSprite;
import io.lumine.mythichud.api.resourcepack.asset.position.OffsetPosition;
import io.lumine.mythichud.api.resourcepack.texture.SizedImage;
import io.lumine.mythichud.api.resourcepack.texture.file.TextureFile;
import io.lumine.mythichud.api.resourcepack.texture.file.TiledTexture;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;

public class BitmapPackProvider extends AbstractPackProvider {
    private final OffsetPosition offset;
    private final TiledTexture texture;
    private final JsonObject provider = new JsonObject();

    private final Map<Integer, CharacterSprite> sprites = new HashMap<>();

    public BitmapPackProvider(final ConfigurationSection section) {
        super(section);

        this.offset = new OffsetPosition(
            0, section.getInt("ascent", 0), 0.0
        );

        // Defaults to 8 and is used both in the JSON and to scale tile widths.
        final int height = section.getInt("height", 8);

        final List<String> chars = section.getStringList("chars");
        final JsonArray array = new JsonArray();

        for(final String row : chars) {
            array.add(row);
        }

        final int[][] map = new int[chars.size()][];

        for(int i = 0; i < chars.size(); i++) {
            map[i] = chars.get(i).codePoints().toArray();
        }

        final int rows = map.length;
        // chars needs at least one row, since the column count comes from the first row, and every
        // row needs at least that many code points because each cell up to columns is read.
        final int columns = map[0].length;

        this.texture = TextureFile.tiled(
            section.getString("texture", ""),
            rows, columns
        );

        final SizedImage[][] tiles = texture.getTiles();

        for(int row = 0; row < rows; row++) {
            for (int col = 0; col < columns; col++) {
                final int character = map[row][col];
                final SizedImage tile = tiles[row][col];

                // Cells holding code point 0 and cells with a null tile are skipped and get no
                // sprite.
                if(character != 0 && tile != null) {
                    // Example: height 8 over 16-pixel tiles gives scale 0.5, so a tile at x 2 with
                    // width 10 advances round(12 * 0.5) = 6.
                    final double scale = (double) height / texture.getTileHeight();
                    final int advance = (int) Math.round((tile.getX() + tile.getWidth()) * scale);
                    this.sprites.put(character, new CharacterSprite(character, advance));
                }
            }
        }

        this.provider.addProperty("type", "bitmap");
        this.provider.addProperty("file", "mythichud:font/" + this.texture.getPath());
        this.provider.addProperty("height", height);
        this.provider.add("chars", array);
    }

    public OffsetPosition getOffset() {
        return offset;
    }

    public TiledTexture getTexture() {
        return texture;
    }

    public JsonObject getProvider() {
        return provider;
    }

    @Override
    public Map<Integer, CharacterSprite> getSprites() {
        return sprites;
    }
}
