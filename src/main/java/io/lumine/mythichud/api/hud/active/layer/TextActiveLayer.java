/*
 * Renders a text layer. Argument placeholders are filled in once. Each update then gets the text,
 * which functional layers parse again, deserializes it with MiniMessage, measures its width in the
 * layer's font and stores a sized component. It rebuilds only when the text or the condition
 * result changes.
 */
package io.lumine.mythichud.api.hud.active.layer;

import io.lumine.mythichud.api.MythicHUD;
import io.lumine.mythichud.api.hud.active.element.ActiveElement;
import io.lumine.mythichud.api.hud.layer.Functional;
import io.lumine.mythichud.api.hud.layer.listener.LayerListener;
import io.lumine.mythichud.api.hud.layer.type.text.TextLayer;
import io.lumine.mythichud.api.resourcepack.component.SizedComponent;
import io.lumine.mythichud.api.resourcepack.component.key.LocaterKey;

import java.util.function.Supplier;

import net.kyori.adventure.key.Key;
import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.minimessage.MiniMessage;

import org.jetbrains.annotations.NotNull;

public class TextActiveLayer extends AbstractActiveLayer<TextLayer> {

    private final Key font;
    private final Supplier<String> updater;

    // Used to determine if an update is needed
    private String text;
    private SizedComponent sizedComponent;

    public TextActiveLayer(ActiveElement element, TextLayer layer) {
        super(element.getHolder(), layer);

        // The font key is resolved once per element and layer and applied to every new component.
        this.font = MythicHUD.getInstance().components().getFont(LocaterKey.fontKey(element.getParent(), layer));
        String text = this.getLayer().getText();

        // Substitute %arg-N% placeholders with the element's arguments
        String[] args = element.getArgs();
        if (args != null) {
            for (int index = 0; index < args.length; index++) {
                // Numbering is 1-based: with args {"5", "Bob"}, %arg-1% becomes 5 and %arg-2%
                // becomes Bob.
                text = text.replace("%arg-" + (index+1) + "%", args[index]);
            }
        }

        String finalText = text;
        if (layer instanceof Functional) {
            // Functional layers parse on every call, first through the layer's asset and then
            // through the plugin's parsers for the holder. Other layers return the same string
            // every time.
            this.updater = () -> MythicHUD.getInstance().parsers().parse(element.getHolder(), this.getLayer().getAsset().parse(this.getHolder(), finalText));
        } else {
            this.updater = () -> finalText;
        }
        update();
    }

    @Override
    public @NotNull SizedComponent getSizedComponent() {
        return this.sizedComponent;
    }

    @Override
    public boolean update(LayerListener... listeners) {
        boolean changed = false;

        if (isListener(listeners)) {
            String parsedText = this.updater.get();
            // Unchanged text skips deserializing and measuring, and the initial null text forces
            // the first build.
            if (this.text == null || !this.text.equals(parsedText)) {
                Component component = MiniMessage.miniMessage().deserialize(parsedText);
                int width = this.getLayer().getFont().getWidth(component);

                this.text = parsedText;
                this.sizedComponent = new SizedComponent(
                        component.font(this.font),
                        width,
                        this.getLayer().getAlignment().calculateRelativeWidth(width, this.getLayer().getOffset())
                );
                changed = true;
            }
        }

        // Conditions are refreshed even when this layer is not a listener of the call.
        if (updateConditions()) changed = true;
        if (changed) this.build();
        return changed;
    }
}
