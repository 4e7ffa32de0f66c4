/*
 * Builds one HUD element from a configuration section by resolving its asset through the plugin's
 * asset manager and reading its alignment, screen position and pixel offset. Bad input makes
 * construction throw IllegalArgumentException: a missing or unknown asset, an unknown alignment
 * name, or no position section. Equality and hash use the key, asset, alignment and screen
 * position together.
 */
package io.lumine.mythichud.api.element.layout;

import com.google.common.base.Preconditions;

import io.lumine.mythichud.api.MythicHUD;
import io.lumine.mythichud.api.hud.HudAsset;
import io.lumine.mythichud.api.hud.util.HudAlignment;
import io.lumine.mythichud.api.resourcepack.asset.position.OffsetPosition;
import io.lumine.mythichud.api.resourcepack.asset.position.ScreenPosition;

import java.util.Locale;
import java.util.Objects;

import org.bukkit.configuration.ConfigurationSection;

public class HudElement {
    private final String key;
    private final HudAsset asset;
    private final HudAlignment alignment;
    private final ScreenPosition screenPosition;

    public HudElement(ConfigurationSection section) {
        // Lowercased, so section names that differ only in case give the same key.
        this.key = section.getName().toLowerCase(Locale.ROOT);
        String name = section.getString("asset", "");
        Preconditions.checkArgument(!name.isEmpty(), "'%s' does not have an asset name defined in key 'asset'", key);
        this.asset = MythicHUD.getInstance().assets().get(name);
        Preconditions.checkArgument(asset != null, "Could not find asset '%s' defined by '%s'", name, key);

        // Defaults to RIGHT and is uppercased, so "left" maps to LEFT; an unknown name throws
        // IllegalArgumentException from valueOf.
        this.alignment = HudAlignment.valueOf(section.getString("align", "RIGHT").toUpperCase(Locale.ROOT));
        // The position section must exist even though a missing x or y falls back to 50.0, while
        // offsets are read from a separate offset section and default to 0.
        Preconditions.checkArgument(section.isConfigurationSection("position"), "Element position is not defined by '%s'", key);
        this.screenPosition = new ScreenPosition(
                (float)section.getDouble("position.x", 50.0),
                (float)section.getDouble("position.y", 50.0),
                new OffsetPosition(section.getInt("offset.x", 0), section.getInt("offset.y", 0), 0.0)
        );
    }

    public String getKey() {
        return key;
    }

    public HudAsset getAsset() {
        return asset;
    }

    public HudAlignment getAlignment() {
        return alignment;
    }

    public ScreenPosition getScreenPosition() {
        return screenPosition;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        HudElement that = (HudElement) o;
        return getKey().equals(that.getKey()) && getAsset().equals(that.getAsset()) && getAlignment() == that.getAlignment() && getScreenPosition().equals(that.getScreenPosition());
    }

    @Override
    public int hashCode() {
        return Objects.hash(getKey(), getAsset(), getAlignment(), getScreenPosition());
    }
}
