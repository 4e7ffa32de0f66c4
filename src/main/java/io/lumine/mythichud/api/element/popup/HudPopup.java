package io.lumine.mythichud.api.element.popup;

import com.google.common.base.Preconditions;

import io.lumine.mythichud.api.MythicHUD;
import io.lumine.mythichud.api.element.ElementHolder;
import io.lumine.mythichud.api.element.layout.HudElement;

import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.logging.Level;

import org.bukkit.configuration.ConfigurationSection;

/**
 * Popup read from a config section, with its key taken from the section name in lower case.
 */
public class HudPopup implements ElementHolder {

    private final String key;
    private final boolean requireUnique;
    private final List<HudElement> elements = new LinkedList<>();

    /**
     * Constructs a new HudPopup object using data from a ConfigurationSection.
     *
     * @param section The ConfigurationSection containing data for the HudPopup.
     */
    @Deprecated
    public HudPopup(ConfigurationSection section) {
        this.key = section.getName().toLowerCase(Locale.ROOT);
        this.requireUnique = section.getBoolean("require-unique");
        // Throws IllegalArgumentException when "elements" is missing or is not a section. An empty
        // section still passes and gives a popup with no elements.
        Preconditions.checkArgument(section.isConfigurationSection("elements"), "No elements have been defined.");
        ConfigurationSection elementSection = section.getConfigurationSection("elements");
        for (String elementKey : elementSection.getKeys(false)) {
            ConfigurationSection sec = elementSection.getConfigurationSection(elementKey);
            // Entries under "elements" that are plain values rather than sections are skipped
            // without a warning.
            if (sec == null) continue;
            try {
                // An element rejected with IllegalArgumentException is logged and left out, and
                // the popup still loads with the rest.
                this.elements.add(new HudElement(sec));
            } catch (IllegalArgumentException ex) {
                MythicHUD.getInstance().getLogger().log(Level.WARNING,
                        "Could not load element '%s' from popup '%s': %s".formatted(elementKey, this.key, ex.getMessage()));
            }
        }
    }

    /**
     * Returns the key of this HudPopup.
     *
     * @return The key of this HudPopup.
     */
    @Override
    public String getKey() {
        return this.key;
    }

    /**
     * Checks if this HudPopup requires uniqueness.
     *
     * @return True if this HudPopup requires uniqueness, false otherwise.
     */
    public boolean isRequireUnique() {
        return this.requireUnique;
    }

    /**
     * Returns the list of HudElements associated with this HudPopup.
     *
     * @return The list of HudElements.
     */
    @Override
    public List<HudElement> getElements() {
        // Returns the backing list itself, so changes made by callers change this popup.
        return elements;
    }

    /**
     * Returns the type of this HudPopup.
     *
     * @return The type of this HudPopup (always "popup").
     */
    @Override
    public String getType() {
        return "popup";
    }

}
