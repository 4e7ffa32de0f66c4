/*
 * Builds the resource pack output. It wipes built-pack, copies the template from the data folder's
 * "pack", then has each layout and popup holder write font JSON and texture PNGs. It fills
 * placeholders in the text vertex shaders and optionally copies the result elsewhere. All holders
 * share one PositionContainer, so each distinct position gets one pack-wide case. The holders must
 * run before positions.build() is read into the shaders. The returned ResourceBundle merges every
 * holder's components and fonts.
 */
package io.lumine.mythichud.api.resourcepack.builder;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import io.lumine.mythichud.api.MythicHUD;
import io.lumine.mythichud.api.config.PluginConfiguration;
import io.lumine.mythichud.api.element.ElementHolder;
import io.lumine.mythichud.api.element.layout.HudElement;
import io.lumine.mythichud.api.element.layout.HudLayout;
import io.lumine.mythichud.api.element.popup.HudPopup;
import io.lumine.mythichud.api.file.CopyFileVisitor;
import io.lumine.mythichud.api.file.DeleteFileVisitor;
import io.lumine.mythichud.api.hud.layer.HudLayer;
import io.lumine.mythichud.api.hud.layer.type.text.TextLayer;
import io.lumine.mythichud.api.hud.layer.type.texture.FunctionalTextureLayer;
import io.lumine.mythichud.api.hud.layer.type.texture.TextureLayer;
import io.lumine.mythichud.api.resourcepack.asset.font.provider.BitmapPackProvider;
import io.lumine.mythichud.api.resourcepack.asset.font.provider.LegacyUnicodeProvider;
import io.lumine.mythichud.api.resourcepack.asset.font.provider.PackProvider;
import io.lumine.mythichud.api.resourcepack.asset.font.provider.SpacePackProvider;
import io.lumine.mythichud.api.resourcepack.asset.position.OffsetPosition;
import io.lumine.mythichud.api.resourcepack.asset.position.PositionContainer;
import io.lumine.mythichud.api.resourcepack.asset.position.ScreenPosition;
import io.lumine.mythichud.api.resourcepack.asset.position.ShaderInfo;
import io.lumine.mythichud.api.resourcepack.component.SizedComponent;
import io.lumine.mythichud.api.resourcepack.component.key.FontKey;
import io.lumine.mythichud.api.resourcepack.component.key.LocaterKey;
import io.lumine.mythichud.api.resourcepack.component.key.TextureKey;
import io.lumine.mythichud.api.resourcepack.texture.PackTexture;
import io.lumine.mythichud.api.resourcepack.texture.SizedImage;
import io.lumine.mythichud.api.resourcepack.texture.file.CroppedTexture;
import io.lumine.mythichud.api.resourcepack.texture.file.SplitTexture;
import io.lumine.mythichud.api.resourcepack.texture.file.TextureFile;
import io.lumine.mythichud.api.util.BossBarUtil;

import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import net.kyori.adventure.key.Key;
import net.kyori.adventure.text.Component;

public class BuildablePack {
    private final MythicHUD plugin;
    private final File packDirectory;
    private final File fontDirectory;
    private final File textureDirectory;
    /**
     * Shared by all holders and never cleared. Repeated build() calls keep earlier cases, and an
     * equal case reuses its existing id.
     */
    private final PositionContainer positions = new PositionContainer();
    /**
     * Filled once in the constructor from the layouts and popups known at that moment.
     */
    private final List<BuildableElementHolder> holders = new ArrayList<>();

    public BuildablePack(final MythicHUD plugin) {
        this.plugin = plugin;
        this.packDirectory = new File(plugin.getDataFolder(), "built-pack");
        this.fontDirectory = new File(this.packDirectory, "mythichud/font");
        this.textureDirectory = new File(this.packDirectory, "mythichud/textures/font");
        for (final HudLayout layout : plugin.layouts().getLayouts()) {
            holders.add(new BuildableElementHolder(layout));
        }
        for (final HudPopup popup : plugin.popups().getPopups()) {
            holders.add(new BuildableElementHolder(popup));
        }
    }

    public ResourceBundle build() {
        final Map<TextureKey, SizedComponent> components = new HashMap<>();
        final Map<FontKey, Key> fonts = new HashMap<>();
        final PluginConfiguration config = plugin.config();
        try {
            // Deletes the previous output so files from an earlier build do not linger.
            if (packDirectory.exists())
                Files.walkFileTree(packDirectory.toPath(), new DeleteFileVisitor());

            Files.createDirectories(packDirectory.toPath());
            Files.walkFileTree(Path.of(plugin.getDataFolder().getPath(), "pack"), new CopyFileVisitor(packDirectory.toPath()));

            // Each holder registers its position cases while building, which is why this loop
            // precedes positions.build(). With putAll, a later holder's entry replaces an earlier
            // one under the same key.
            for (final BuildableElementHolder holder : holders) {
                final ResourceBundle bundle = holder.build();
                components.putAll(bundle.getComponents());
                fonts.putAll(bundle.getFonts());
            }
            final Map<String, String[]> placeholders = new HashMap<>();
            // Placeholder values are arrays that replacePlaceholders joins with newlines.
            placeholders.put("BOSSBAR_OFFSET", new String[] { String.valueOf(BossBarUtil.getOffset(config.bossBar().hudPosition())) });
            placeholders.put("POSITIONS", positions.build().toArray(new String[0]));
            replacePlaceholders(new File(packDirectory, "minecraft/shaders/core/rendertype_text.vsh"), placeholders);
            // Added only after the first shader is written, so only the second shader receives
            // LAYER_OFFSET. It still gets BOSSBAR_OFFSET and POSITIONS because the map is reused.
            placeholders.put("LAYER_OFFSET", new String[] { "309.0" });
            replacePlaceholders(new File(packDirectory, "mythichud-modern/assets/minecraft/shaders/core/rendertype_text.vsh"), placeholders);
            // A non-empty namespace map takes precedence over the single path. Both destinations
            // resolve against the data folder's parent.
            if (config.copyResourcePack().enabled()) {
                if (!config.copyResourcePack().namespaces().isEmpty()) {
                    PackNamespace.copyNamespaces(config.copyResourcePack().namespaces(), this.packDirectory);
                } else if (config.copyResourcePack().path() != null) {
                    Files.walkFileTree(
                            this.packDirectory.toPath(),
                            new CopyFileVisitor(Path.of(plugin.getDataFolder().getParent(), config.copyResourcePack().path())));
                }
            }
        } catch (IOException e) {
            // An IOException is printed and the method still returns a bundle with whatever was
            // gathered up to that point.
            e.printStackTrace();
        }
        return new ResourceBundle(components, fonts);
    }

    /**
     * Reads the whole file line by line, rejoins it with "\n" (adding a trailing newline),
     * replaces every %KEY% token and writes the result back over the same file.
     */
    private static void replacePlaceholders(final File file, final Map<String, String[]> placeholders) {
        final StringBuilder builder = new StringBuilder((int) file.length());
        try (final BufferedReader reader = new BufferedReader(new FileReader(file))) {
            String line;
            while ((line = reader.readLine()) != null)
                builder.append(line).append("\n");
        } catch (IOException e) {
            e.printStackTrace();
        }
        String result = builder.toString();
        for (final Map.Entry<String, String[]> entry : placeholders.entrySet()) {
            // For example, POSITIONS with three entries replaces "%POSITIONS%" with those three
            // lines joined by newlines.
            result = result.replace("%" + entry.getKey() + "%", String.join("\n", entry.getValue()));
        }
        try (final BufferedWriter writer = new BufferedWriter(new FileWriter(file))) {
            writer.write(result);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the assets of one layout or popup. Texture layers share one font file at
     * type/key/textures.json whose glyphs are allocated from U+E000 upward. Each text layer gets
     * its own font file. It uses the outer pack's positions and directories.
     */
    public class BuildableElementHolder {
        private final ElementHolder elementHolder;
        private final BuildableFontFile textureFont;
        private final Incrementable<Character> character = Incrementable.character('\uE000');
        private final Map<TextureKey, SizedComponent> components = new HashMap<>();
        private final Map<FontKey, Key> fonts = new HashMap<>();

        public BuildableElementHolder(final ElementHolder elementHolder) {
            this.elementHolder = elementHolder;
            this.textureFont = new BuildableFontFile(String.join("/", elementHolder.getType(), elementHolder.getKey(), "textures.json"));
        }

        public ResourceBundle build() {
            // Resets the components, the character counter and the texture font so each build
            // starts from U+E000 with no providers. The fonts map is not cleared; same keys are
            // overwritten.
            this.components.clear();
            this.character.reset();
            this.textureFont.reset();
            for (final HudElement element : this.elementHolder.getElements()) {
                for (final HudLayer layer : element.getAsset().getLayers()) {
                    if (layer instanceof TextureLayer textureLayer) {
                        for (final TextureFile textureFile : textureLayer.getTextures().values()) {
                            if (textureFile instanceof SplitTexture splitTexture) {
                                // Pieces of a split texture are keyed with indexes starting at 1.
                                int index = 1;
                                for (final PackTexture texture : splitTexture.getTextures()) {
                                    texture(textureLayer, texture, LocaterKey.textureKey(element, textureFile, index++), element.getScreenPosition());
                                }
                            } else if (textureFile instanceof CroppedTexture croppedTexture) {
                                texture(textureLayer, croppedTexture.getTexture(), LocaterKey.textureKey(element, textureFile), element.getScreenPosition());
                            }
                        }
                    } else if (layer instanceof TextLayer textLayer) {
                        // Layouts use the asset's key and popups the element's key; any other
                        // holder type leaves it empty.
                        String assetKey = "";
                        if (this.elementHolder instanceof HudLayout) {
                            assetKey = element.getAsset().getKey();
                        } else if (this.elementHolder instanceof HudPopup) {
                            assetKey = element.getKey();
                        }
                        // The font file path becomes type/key/fonts/assetKey/layerKey.json.
                        text(String.join("/", this.elementHolder.getType(), this.elementHolder.getKey(), "fonts", assetKey, layer.getKey() + ".json"), element.getScreenPosition(), element, textLayer);
                    }
                }
            }
            try {
                // Written only after every layer is processed, so the file contains all texture
                // providers.
                this.textureFont.build(fontDirectory);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return new ResourceBundle(this.components, this.fonts);
        }

        /**
         * Writes one font file for a text layer. Bitmap providers are copied, given an ascent from
         * their merged position, and have their image saved as PNG. Space providers are added
         * unchanged. Each legacy provider gets an ascent that merges only the layer offset. The
         * font key is then registered under the element and layer.
         */
        private void text(final String fileKey, final ScreenPosition origin, final HudElement element, final TextLayer layer) {
            final BuildableFontFile buildableFont = new BuildableFontFile(fileKey);
            for (final PackProvider packProvider : layer.getFont().getProviders()) {
                if (packProvider instanceof BitmapPackProvider bitmapProvider) {
                    // The copy gets the ascent, so the font's own provider object is left
                    // unchanged.
                    final JsonObject json = bitmapProvider.getProvider().deepCopy();
                    final ShaderInfo info = ShaderInfo
                            .position(origin.mergeOffset(bitmapProvider.getOffset(), layer.getOffset()))
                            .layer(layer)
                            .build();
                    // The ascent encodes the case id; the first stored case gives -100500.
                    json.addProperty("ascent", positions.addThenGetAscent(info));
                    buildableFont.addProvider(json);
                    final File file = new File(textureDirectory, bitmapProvider.getTexture().getPath());
                    final File parent = file.getParentFile();
                    if (parent != null) parent.mkdirs();
                    try {
                        ImageIO.write(bitmapProvider.getTexture().getBaseImage(), "png", file);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else if (packProvider instanceof SpacePackProvider spaceProvider) {
                    buildableFont.addProvider(spaceProvider.getProvider());
                } else if (packProvider instanceof LegacyUnicodeProvider legacyProvider) {
                    for (final JsonObject provider : legacyProvider.getProviders()) {
                        final JsonObject json = provider.deepCopy();
                        final ShaderInfo info = ShaderInfo
                                .position(origin.mergeOffset(layer.getOffset()))
                                .layer(layer)
                                .build();
                        json.addProperty("ascent", positions.addThenGetAscent(info));
                        buildableFont.addProvider(json);
                    }
                }
            }
            // Registered even when the layer produced no providers.
            fonts.put(LocaterKey.fontKey(element, layer), buildableFont.getFont());
            try {
                buildableFont.build(fontDirectory);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        /**
         * Gives a texture piece the next private-use character and adds a one-glyph bitmap
         * provider positioned by its shader case. It stores a sized component for it and writes
         * the image as PNG.
         */
        private void texture(final TextureLayer layer, final PackTexture packTexture, final TextureKey key, final ScreenPosition position) {
            final char character = this.character.next();
            final SizedImage texture = packTexture.getSizedImage();
            final OffsetPosition offset;
            if (layer instanceof final FunctionalTextureLayer functionalLayer) {
                int x = 0, y = 0;
                final BufferedImage baseImage = key.getProperty().getBaseImage();
                final FunctionalTextureLayer.TextureData data = functionalLayer.getTextureData();
                // For a reversed horizontal layer with a base 100 wide and a piece 40 wide, x =
                // 60. For a vertical layer, x is the piece's own x; if it is not reversed, a base
                // 50 high and a piece 20 high give y = -30. A non-reversed horizontal layer stays
                // at 0,0.
                if (data.isReversed() && data.getOrientation() == FunctionalTextureLayer.Orientation.HORIZONTAL) {
                    x = baseImage.getWidth() - texture.getWidth();
                } else if (data.getOrientation() == FunctionalTextureLayer.Orientation.VERTICAL) {
                    x = texture.getX();
                    if (!data.isReversed()) {
                        y = (baseImage.getHeight() - texture.getHeight()) * -1;
                    }
                }
                offset = new OffsetPosition(x, y, 0.0);
            } else {
                offset = OffsetPosition.EMPTY;
            }
            final JsonObject provider = new JsonObject(); // Bitmap
            provider.addProperty("type", "bitmap");
            // textureDirectory is mythichud/textures/font, so this mythichud:font/ reference names
            // the same file that is written below.
            provider.addProperty("file", "mythichud:font/" + packTexture.getPackPath());
            provider.addProperty("height", texture.getHeight());
            // The functional offset is merged first, then the layer offset.
            final ShaderInfo shaderInfo = ShaderInfo.position(position.mergeOffset(offset, layer.getOffset())).layer(layer).build();
            provider.addProperty("ascent", positions.addThenGetAscent(shaderInfo));
            final JsonArray chars = new JsonArray();
            chars.add(String.valueOf(character));
            provider.add("chars", chars);
            this.textureFont.addProvider(provider);
            final int width = texture.getWidth();
            // The component is the single allocated character in this holder's texture font. It
            // carries the pixel width and the width adjusted by the layer's alignment and offset.
            this.components.put(key, new SizedComponent(
                    Component.text(character).font(this.textureFont.getFont()),
                    width, layer.getAlignment().calculateRelativeWidth(width, layer.getOffset())));
            final File file = new File(textureDirectory, packTexture.getPackPath());
            final File parent = file.getParentFile();
            if (parent != null) parent.mkdirs();
            try {
                ImageIO.write(texture.getImage(), "png", file);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
