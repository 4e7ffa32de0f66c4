/*
 * Holds the key shared by subclasses, taken from the configuration section's name and lowercased
 * with Locale.ROOT.
 */
package io.lumine.mythichud.api.resourcepack.asset.font.provider;

import java.util.Locale;

import org.bukkit.configuration.ConfigurationSection;

public abstract class AbstractPackProvider implements PackProvider {
    private final String key;

    public AbstractPackProvider(final ConfigurationSection section) {
        this.key = section.getName().toLowerCase(Locale.ROOT);
    }

    @Override
    public String getKey() {
        return key;
    }
}
