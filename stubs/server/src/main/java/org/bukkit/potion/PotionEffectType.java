// Stand-in for the Bukkit API (see README): potion effect types by their Bukkit names.
package org.bukkit.potion;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Each constant registers itself by name in an insertion-ordered map as the class initializes, and
 * getByName upper-cases its argument before the lookup, giving null for an unknown name; a null
 * name throws NullPointerException in this stub, where Bukkit rejects it with
 * IllegalArgumentException.
 */
public final class PotionEffectType {
    private static final Map<String, PotionEffectType> BY_NAME = new LinkedHashMap<>();

    public static final PotionEffectType SPEED = of("SPEED");
    public static final PotionEffectType SLOW = of("SLOW");
    public static final PotionEffectType FAST_DIGGING = of("FAST_DIGGING");
    public static final PotionEffectType SLOW_DIGGING = of("SLOW_DIGGING");
    public static final PotionEffectType INCREASE_DAMAGE = of("INCREASE_DAMAGE");
    public static final PotionEffectType HEAL = of("HEAL");
    public static final PotionEffectType HARM = of("HARM");
    public static final PotionEffectType JUMP = of("JUMP");
    public static final PotionEffectType CONFUSION = of("CONFUSION");
    public static final PotionEffectType REGENERATION = of("REGENERATION");
    public static final PotionEffectType DAMAGE_RESISTANCE = of("DAMAGE_RESISTANCE");
    public static final PotionEffectType FIRE_RESISTANCE = of("FIRE_RESISTANCE");
    public static final PotionEffectType WATER_BREATHING = of("WATER_BREATHING");
    public static final PotionEffectType INVISIBILITY = of("INVISIBILITY");
    public static final PotionEffectType BLINDNESS = of("BLINDNESS");
    public static final PotionEffectType NIGHT_VISION = of("NIGHT_VISION");
    public static final PotionEffectType HUNGER = of("HUNGER");
    public static final PotionEffectType WEAKNESS = of("WEAKNESS");
    public static final PotionEffectType POISON = of("POISON");
    public static final PotionEffectType WITHER = of("WITHER");
    public static final PotionEffectType HEALTH_BOOST = of("HEALTH_BOOST");
    public static final PotionEffectType ABSORPTION = of("ABSORPTION");
    public static final PotionEffectType SATURATION = of("SATURATION");
    public static final PotionEffectType GLOWING = of("GLOWING");
    public static final PotionEffectType LEVITATION = of("LEVITATION");
    public static final PotionEffectType LUCK = of("LUCK");
    public static final PotionEffectType UNLUCK = of("UNLUCK");
    public static final PotionEffectType SLOW_FALLING = of("SLOW_FALLING");
    public static final PotionEffectType CONDUIT_POWER = of("CONDUIT_POWER");
    public static final PotionEffectType DOLPHINS_GRACE = of("DOLPHINS_GRACE");
    public static final PotionEffectType BAD_OMEN = of("BAD_OMEN");
    public static final PotionEffectType HERO_OF_THE_VILLAGE = of("HERO_OF_THE_VILLAGE");
    public static final PotionEffectType DARKNESS = of("DARKNESS");

    private final String name;

    private PotionEffectType(String name) {
        this.name = name;
    }

    private static PotionEffectType of(String name) {
        var type = new PotionEffectType(name);
        BY_NAME.put(name, type);
        return type;
    }

    public String getName() {
        return name;
    }

    /** Null when no effect has that name (case does not matter). */
    public static PotionEffectType getByName(String name) {
        return BY_NAME.get(name.toUpperCase(Locale.ROOT));
    }

    @Override
    public String toString() {
        return name;
    }
}
