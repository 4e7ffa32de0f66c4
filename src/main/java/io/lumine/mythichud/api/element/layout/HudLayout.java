/*
 * Loads a named layout by building one HudElement per direct child of its "elements" section. An
 * element that throws IllegalArgumentException is logged as a warning and skipped, so a layout can
 * end up with fewer elements or none. Layouts compare equal by their lowercased key alone.
 */
package io.lumine.mythichud.api.element.layout;

import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;

import io.lumine.mythichud.api.MythicHUD;
import io.lumine.mythichud.api.element.ElementHolder;

import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.logging.Level;

import org.bukkit.configuration.ConfigurationSection;

public class HudLayout implements ElementHolder {
    private final String key;
    private final List<HudElement> elements;

    @Deprecated
    public HudLayout(ConfigurationSection section) {
        this.key = section.getName().toLowerCase(Locale.ROOT);
        // A missing elements section fails the whole layout, because this check is outside the
        // per-element try.
        Preconditions.checkArgument(section.isConfigurationSection("elements"), "No elements are defined.");

        List<HudElement> list = new LinkedList<>();

        // Only direct children are read, and each child name becomes one element.
        for (String s : section.getConfigurationSection("elements").getKeys(false)) {
            ConfigurationSection elementSection = section.getConfigurationSection("elements." + s);
            if(elementSection != null) {
                try {
                    list.add(new HudElement(elementSection));
                } catch (IllegalArgumentException ex) {
                    MythicHUD.getInstance().getLogger().log(Level.WARNING, "Could not load element '%s' from layout '%s': %s".formatted(s, key, ex.getMessage()));
                }
            }
        }

        // Guava's Lists.reverse returns a reversed view, so elements a, b, c in the section come
        // back as c, b, a.
        this.elements = Lists.reverse(list);
    }

    @Override
    public String getKey() {
        return key;
    }

    @Override
    public List<HudElement> getElements() {
        return elements;
    }

    @Override
    public String getType() {
        return "layout";
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        HudLayout that = (HudLayout) o;
        return Objects.equals(key, that.key);
    }

    @Override
    public int hashCode() {
        // Hashes only the key, which matches equals.
        return key != null ? key.hashCode() : 0;
    }
}
