/*
 * Settings for copying the built resource pack to another location, disabled by default.
 */
package io.lumine.mythichud.config;

import io.lumine.mythichud.api.config.ResourcePackConfiguration;

import java.util.Map;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.configurate.objectmapping.ConfigSerializable;

@ConfigSerializable
public class ResourcePackConfigurationImpl implements ResourcePackConfiguration {

    private boolean enabled = false;
    /**
     * Map.of makes this default immutable, and both namespaces point to the same assets folder.
     */
    private Map<String, String> namespaces = Map.of(
            "minecraft", "Oraxen/pack/assets",
            "mythichud", "Oraxen/pack/assets"
    );
    /**
     * Stays null when no destination path is configured.
     */
    private @Nullable String path = null;

    @Override
    public boolean enabled() {
        return this.enabled;
    }

    @Override
    public Map<String, String> namespaces() {
        return this.namespaces;
    }

    @Override
    public @Nullable String path() {
        return this.path;
    }
}
