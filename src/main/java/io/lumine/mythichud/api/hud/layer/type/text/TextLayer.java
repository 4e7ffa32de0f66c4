package io.lumine.mythichud.api.hud.layer.type.text;

import io.lumine.mythichud.api.hud.layer.HudLayer;
import io.lumine.mythichud.api.resourcepack.asset.font.PackFont;

/**
 * A text layer is used to show simple {@link Component}s that
 * can be specified via {@link HudAsset}s
 */
public interface TextLayer extends HudLayer {

    /**
     * The text and font this layer is drawn with.
     */
    String getText();

    PackFont getFont();
}
