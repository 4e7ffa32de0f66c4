package io.lumine.mythichud.api.util;

import io.lumine.mythichud.api.MythicHUD;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.Optional;

public final class MathUtil {
    private MathUtil() {
    }

    /**
     * Empty for null or text that is not a number.
     */
    public static Optional<Double> toDouble(final String text) {
        if (text == null) return Optional.empty();
        try {
            return Optional.of(Double.parseDouble(text.trim()));
        } catch (NumberFormatException e) {
            return Optional.empty();
        }
    }

    /**
     * Formats with the configured decimal-format pattern, always with '.' as the decimal point.
     */
    public static String toFormatted(final double value) {
        return new DecimalFormat(MythicHUD.getInstance().config().decimalFormat(), DecimalFormatSymbols.getInstance(Locale.ROOT)).format(value);
    }
}
