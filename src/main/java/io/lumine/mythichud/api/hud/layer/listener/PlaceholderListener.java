/*
 * Listener whose value and max are placeholder expressions from configuration. On each call the
 * expressions are run through the plugin's parsers for the given holder, and the result is
 * converted to a number. The value, max and percent placeholders format these numbers lazily, so
 * each lookup reflects the holder's current state. Equality and hashing use the key and the two
 * raw expression strings.
 */
package io.lumine.mythichud.api.hud.layer.listener;

import com.google.common.base.Function;

import io.lumine.mythichud.api.HudHolder;
import io.lumine.mythichud.api.MythicHUD;
import io.lumine.mythichud.api.util.MathUtil;

import java.util.Locale;
import java.util.Map;
import java.util.Optional;

import org.bukkit.configuration.ConfigurationSection;

public class PlaceholderListener implements LayerListener {

    private final String key;
    private final String value;
    private final String max;
    private final Map<String, Function<HudHolder, String>> placeholders;

    public PlaceholderListener(ConfigurationSection section) {
        this.key = section.getName().toLowerCase(Locale.ROOT);
        // A missing value or max defaults to the literal "0". With max at 0, getCoefficient
        // returns 0.
        this.value = section.getString("value", "0");
        this.max = section.getString("max", "0");
        // The lambdas capture this and do nothing until called with a holder. Percent is the raw
        // ratio, so 15 of 20 formats 0.75.
        this.placeholders = Map.of("value", holder -> MathUtil.toFormatted(this.getValue(holder)),
                "max", holder -> MathUtil.toFormatted(this.getMax(holder)),
                "percent", holder -> MathUtil.toFormatted(this.getCoefficient(holder)));
    }

    @Override
    public String getKey() {
        return this.key;
    }

    @Override
    public Map<String, Function<HudHolder, String>> getPlaceholders() {
        return this.placeholders;
    }

    @Override
    public double getValue(HudHolder holder) {
        Optional<Double> o = MathUtil.toDouble(MythicHUD.getInstance().parsers().parse(holder, this.value));
        return o.isPresent() ? o.get() : 0;
    }

    @Override
    public double getMax(HudHolder holder) {
        Optional<Double> o = MathUtil.toDouble(MythicHUD.getInstance().parsers().parse(holder, this.max));
        return o.isPresent() ? o.get() : 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PlaceholderListener that = (PlaceholderListener) o;

        // The placeholders map is left out because it is built only from this same object's
        // methods.
        if (!this.key.equals(that.key)) return false;
        if (!this.value.equals(that.value)) return false;
        return this.max.equals(that.max);
    }

    @Override
    public int hashCode() {
        // The standard 31-multiplier combination of the same three fields that equals compares,
        // which keeps the two consistent.
        int result = this.key.hashCode();
        result = 31 * result + this.value.hashCode();
        result = 31 * result + this.max.hashCode();
        return result;
    }
}
