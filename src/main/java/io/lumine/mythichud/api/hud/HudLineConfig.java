package io.lumine.mythichud.api.hud;

import io.lumine.mythichud.api.hud.condition.ConditionOperation;
import io.lumine.mythichud.api.util.MathUtil;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Parsed form of a config line such as "health{o=>;v=10} true show hp".
 */
public class HudLineConfig {

    /**
     * The key is word characters. The args inside the braces may not contain whitespace, and
     * match, action and variable follow, separated by spaces. find() lets the match start anywhere
     * in the line.
     */
    private static final Pattern CONFIG_PATTERN = Pattern.compile("(?<key>\\w+) *\\{(?<args>\\S*)} *(?<match>true|false)? *(?<action>\\S+)? *(?<variable>\\S+)?");

    private final String key;
    private final Map<String, String> args;
    private final boolean match;
    private final String action;
    private final String variable;

    private HudLineConfig(@NotNull String key, @NotNull Map<String, String> args, boolean match, @Nullable String action, @Nullable String variable) {
        // Only the key is lower-cased. Argument names keep their case, so arg lookups are
        // case-sensitive.
        this.key = key.toLowerCase(Locale.ROOT);
        this.args = args;
        this.match = match;
        this.action = action;
        this.variable = variable;
    }

    public static HudLineConfig of(final String line) {
        final Matcher matcher = HudLineConfig.CONFIG_PATTERN.matcher(line);

        // For "health{o=>;v=10} true show hp" this gives key "health", args o=">" and v="10",
        // match true, action "show" and variable "hp".
        if (matcher.find()) {
            final String key = matcher.group("key");
            final Map<String, String> args = new HashMap<>();
            // Pieces without '=' are dropped, and a value keeps any further '='. A repeated name
            // keeps the last value. Empty braces give no args.
            for (String s : matcher.group("args").split(" *; *")) {
                String[] split = s.split("=", 2);
                if (split.length == 2) {
                    args.put(split[0], split[1]);
                }
            }

            // A missing match word counts as false. The pattern only accepts lower-case true or
            // false.
            final boolean match = matcher.group("match") != null && matcher.group("match").equalsIgnoreCase("true");
            final String action = matcher.group("action");
            final String variable = matcher.group("variable");
            return new HudLineConfig(key, args, match, action, variable);
        } else {
            throw new IllegalArgumentException("Invalid line config");
        }
    }

    /**
     * Gets the key of this line config.
     *
     * @return The line config key
     */
    public String getKey() {
        return this.key;
    }

    /**
     * Checks if an argument key exists.
     *
     * @param key The argument key.
     * @return True if the key exists.
     */
    public boolean isArg(final String... key) {
        // Takes alternative names for one argument. The first name present, in the order given,
        // wins.
        for (String s : key) {
            if (this.args.containsKey(s)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Gets the value of a line config argument key.
     *
     * @param key The argument key.
     * @return Value of key.
     */
    @Nullable
    public String getString(final String... key) {
        for (String s : key) {
            if (this.args.containsKey(s)) {
                return this.args.get(s);
            }
        }

        return null;
    }

    /**
     * Gets the value of a line config argument key.
     *
     * @param key The argument key.
     * @param def The default value to return if the key is null.
     * @return Value of key or default.
     */
    @NotNull
    public String getString(final String[] key, @NotNull final String def) {
        final String string = this.getString(key);
        return string != null ? string : def;
    }

    /**
     * Gets the value of a line config argument key.
     *
     * @param key The argument key.
     * @return Value of key.
     */
    public Double getDouble(final String... key) {
        for (String s : key) {
            if (this.args.containsKey(s)) {
                // A name whose value is not numeric is skipped and the next name is tried. If none
                // parses, the result is null.
                final Optional<Double> d = MathUtil.toDouble(this.args.get(s));
                if (d.isPresent()) {
                    return d.get();
                }
            }
        }

        return null;
    }

    /**
     * Gets the value of a line config argument key.
     *
     * @param key The argument key.
     * @param def The default value to return if the key is null.
     * @return Value of key or default.
     */
    public double getDouble(final String[] key, final double def) {
        final Double d = this.getDouble(key);
        return d != null ? d : def;
    }

    /**
     * Gets the value of a line config argument key.
     *
     * @param key The argument key.
     * @return Value of key.
     */
    public String[] getStringList(final String... key) {
        for (String s : key) {
            if (this.args.containsKey(s)) {
                // "a,b,c" gives ["a", "b", "c"]. Trailing empty items are dropped by split.
                return this.args.get(s).split(" *, *");
            }
        }

        return null;
    }

    /**
     * Gets the value of a line config argument key.
     *
     * @param key The argument key.
     * @param def The default value to return if the key is null.
     * @return Value of key or default.
     */
    public String[] getStringList(final String[] key, final String[] def) {
        final String[] list = this.getStringList(key);
        return list != null ? list : def;
    }

    /**
     * Gets the operation type of this line config.
     *
     * @return ConditionOperation
     */
    public ConditionOperation getOperation() {
        // Reads the "o", "oper" or "operation" argument, passing null when none is set.
        return ConditionOperation.of(this.getString("o", "oper", "operation"));
    }

    /**
     * Gets the match value of a line config.
     *
     * @return Boolean
     */
    public boolean getMatch() {
        return this.match;
    }

    /**
     * Gets the action key of a line config.
     *
     * @return The action string.
     */
    @Nullable
    public String getAction() {
        return this.action;
    }

    /**
     * Gets the variable key of a line config.
     *
     * @return The variable string.
     */
    @Nullable
    public String getVariable() {
        return this.variable;
    }

}
