/*
 * Compares a placeholder with an optional value after both pass through the asset's parsing and
 * then the plugin's parsers. With no value, the condition is true only when the placeholder
 * resolves to "true", ignoring case. Otherwise it compares numerically when both sides convert to
 * numbers and falls back to case-insensitive text equality.
 */
package io.lumine.mythichud.api.hud.condition.type;

import com.google.common.base.Preconditions;

import io.lumine.mythichud.api.HudHolder;
import io.lumine.mythichud.api.MythicHUD;
import io.lumine.mythichud.api.hud.HudAsset;
import io.lumine.mythichud.api.hud.HudLineConfig;
import io.lumine.mythichud.api.hud.condition.AbstractHudCondition;
import io.lumine.mythichud.api.hud.condition.ConditionOperation;
import io.lumine.mythichud.api.util.MathUtil;

import java.util.Optional;
import java.util.regex.Pattern;

public class PlaceholderCondition extends AbstractHudCondition {

    private final HudAsset asset;

    private final String placeholder;
    private final String value;
    private final ConditionOperation operation;

    /**
     * Accepts an optional minus sign, digits and an optional fractional part: "-3.5" matches,
     * while "1e3", ".5" and "+2" do not.
     */
    private final static Pattern DOUBLE_PATTERN = Pattern.compile("^-?\\d+(\\.\\d+)?$");

    public PlaceholderCondition(HudLineConfig config, HudAsset asset) {
        super(config);

        this.asset = asset;

        this.placeholder = config.getString("1", "ph", "placeholder");
        Preconditions.checkArgument(this.placeholder != null, "Placeholder does not exist.");

        // May be null; its nullness switches conditionResult to the plain true check.
        this.value = config.getString("2", "v", "val", "value");

        this.operation = config.getOperation();
    }

    @Override
    public boolean conditionResult(HudHolder holder) {
        var placeholderValue = parse(holder, placeholder);

        if (value == null) return placeholderValue.equalsIgnoreCase("true");
        var value = parse(holder, this.value);

        if (DOUBLE_PATTERN.matcher(value).matches()) {
            Optional<Double> placeholderValueOptional = MathUtil.toDouble(placeholderValue);
            Optional<Double> valueOptional = MathUtil.toDouble(value);

            if (placeholderValueOptional.isPresent() && valueOptional.isPresent())
                return operation.evaluate(placeholderValueOptional.get(), valueOptional.get());
        }
        return placeholderValue.equalsIgnoreCase(value);
    }

    private String parse(HudHolder holder, String value) {
        // Applies the asset's own parsing first, then the plugin-wide parsers.
        return MythicHUD.getInstance().parsers().parse(holder, this.asset.parse(holder, value));
    }

}
