package io.lumine.mythichud.api.hud.layer.type.texture;

import com.google.common.base.Preconditions;
import com.google.common.primitives.Ints;

import io.lumine.mythichud.api.HudHolder;
import io.lumine.mythichud.api.MythicHUD;
import io.lumine.mythichud.api.hud.HudAsset;
import io.lumine.mythichud.api.hud.layer.Functional;
import io.lumine.mythichud.api.hud.layer.listener.LayerListener;
import io.lumine.mythichud.api.resourcepack.texture.file.SplitTexture;
import io.lumine.mythichud.api.resourcepack.texture.file.TextureFile;

import java.awt.image.BufferedImage;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.bukkit.configuration.ConfigurationSection;

/**
 * A texture layer instance that has a custom {@link LayerListener} set.
 * It will be refreshed according to the {@link LayerListener}, given that is not {@link InternalListener#STATIC}.
 */
public class FunctionalTextureLayer extends AbstractTextureLayer implements Functional {

    private final LayerListener listener;
    private final TextureData textureData;
    private final Map<String, TextureFile> textures = new HashMap<>();

    @Deprecated
    public FunctionalTextureLayer(HudAsset hudAsset, ConfigurationSection config, double layerId) {
        super(hudAsset, config, layerId);
        // Fails at load time with IllegalArgumentException when the "function" section or its
        // listener is missing.
        Preconditions.checkArgument(config.isConfigurationSection("function"), "Function config is not defined.");
        ConfigurationSection functionSection = config.getConfigurationSection("function");

        this.listener = MythicHUD.getInstance().listeners().get(functionSection.getString("listener", ""));
        // An unregistered listener name is rejected here instead of during a refresh.
        Preconditions.checkArgument(listener != null, "Listener does not exist.");

        this.textureData = new TextureData(functionSection);

        // Every path the conditions can switch to, plus the default path, is split up front. The
        // set keeps each path from being split twice.
        Set<String> possibleTexturePaths = new HashSet<>(this.getConditions().getPossibleTexturePaths());
        possibleTexturePaths.add(this.getTexturePath());
        for (String texturePath : possibleTexturePaths) {
            SplitTexture texture = TextureFile.split(texturePath, this.textureData);
            BufferedImage baseTexture = texture.getBaseImage();
            // Measure the base image along the split axis: width for HORIZONTAL, height for
            // VERTICAL.
            int textureSize = switch (this.textureData.getOrientation()) {
                case HORIZONTAL -> baseTexture.getWidth();
                case VERTICAL -> baseTexture.getHeight();
            };
            // The texture needs at least one pixel per increment. With increment 10, a width of 8
            // is rejected and a width of 10 passes.
            Preconditions.checkArgument(textureSize >= this.textureData.getIncrement(), "Increment is too large for texture.");
            // Keyed by the split texture's own path, which is what getTexture looks up.
            this.textures.put(texture.getPath(), texture);
        }
    }

    @Override
    public LayerListener getListener() {
        return this.listener;
    }

    public TextureData getTextureData() {
        return this.textureData;
    }

    @Override
    public Map<String, TextureFile> getTextures() {
        return this.textures;
    }

    /**
     * Scales the listener's coefficient for the holder to an increment between 0 and the configured increment.
     */
    public int getHolderIncrement(HudHolder holder) {
        // Worked example with increment 10: coefficient 0.43 gives ceil(4.3) = 5. Because of ceil,
        // any coefficient above zero such as 0.01 gives at least 1. Out-of-range values are
        // clamped: 1.2 gives 12, clamped to 10, and -0.5 gives -5, clamped to 0.
        int increment = this.textureData.getIncrement();
        return Ints.constrainToRange((int) Math.ceil(this.listener.getCoefficient(holder) * increment), 0, increment);
    }

    /**
     * The {@link Orientation} determines which way the texture is split
     */
    public enum Orientation {
        HORIZONTAL,
        VERTICAL
    }

    /**
     * Provides with data needed to split up the {@link HudInstance}'s texture.
     */
    public static class TextureData {

        private final Orientation orientation;
        private final boolean reversed;
        /**
         * Always at least 1, because the constructor raises zero or negative config values to 1.
         */
        private final int increment;

        /**
         * <table>
         *     <caption>Config Keys</caption>
         *     <tr>
         *       <td>orientation</td>
         *       <td>{@link Orientation#HORIZONTAL}</td>
         *     </tr>
         *     <tr>
         *         <td>reversed</td>
         *         <td>false</td>
         *     </tr>
         *     <tr>
         *         <td>increment</td>
         *         <td>10</td>
         *     </tr>
         * </table>
         *
         * @param config the function config section
         */
        public TextureData(ConfigurationSection config) {
            // Case-insensitive. Any value other than HORIZONTAL or VERTICAL makes valueOf throw
            // IllegalArgumentException.
            this.orientation = Orientation.valueOf(config.getString("orientation", "HORIZONTAL").toUpperCase());
            this.reversed = config.getBoolean("reversed", false);
            /*
                Full texture will be split incrementally into [increments] pieces and the texture
                will show an increment based on how much is filled
             */
            this.increment = Math.max(config.getInt("increment", 10), 1);
        }

        public Orientation getOrientation() {
            return this.orientation;
        }

        public boolean isReversed() {
            return this.reversed;
        }

        public int getIncrement() {
            return this.increment;
        }
    }
}
