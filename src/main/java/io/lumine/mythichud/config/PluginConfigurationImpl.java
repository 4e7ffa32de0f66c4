/*
 * Root plugin settings mapped from YAML by Configurate. The layout, resource pack copy and boss
 * bar sections are nested objects of their own. Fields start at their defaults, which stand
 * whenever a key is missing, and each getter returns its field as held. configVersion stays null
 * when the file carries no version, until setDefaultConfigVersion stamps it.
 */
package io.lumine.mythichud.config;

import io.lumine.mythichud.api.config.BossBarConfiguration;
import io.lumine.mythichud.api.config.LayoutConfiguration;
import io.lumine.mythichud.api.config.PluginConfiguration;
import io.lumine.mythichud.api.config.ResourcePackConfiguration;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.configurate.objectmapping.ConfigSerializable;
import org.spongepowered.configurate.objectmapping.meta.Comment;

@ConfigSerializable
public class PluginConfigurationImpl implements PluginConfiguration {

    @Comment("If the default files should be generated.")
    private boolean generateDefaultFiles = true;
    @Comment("If the unicode text files should be generated.")
    private boolean generateUnicodeFiles = true;
    /**
     * Each nested section starts as a fresh object, so its getter returns usable defaults even for
     * an empty file.
     */
    private LayoutConfigurationImpl layout = new LayoutConfigurationImpl();
    @Comment("The default value for how often placeholders should check for an update.")
    private int checkUpdate = 5;
    @Comment("The way that numbers are displayed.")
    private String decimalFormat = "#.##";
    @Comment("If you would like to copy the built-resource pack to a different location.")
    private ResourcePackConfigurationImpl copyResourcePack = new ResourcePackConfigurationImpl();
    private BossBarConfigurationImpl bossBar = new BossBarConfigurationImpl();
    @Comment("Disable the huds for any players connected through geyser.")
    private boolean disableGeyserPlayers = true;
    @Comment("Do not change this.")
    private @Nullable Integer configVersion = null;

    @Override
    public boolean generateDefaultFiles() {
        return this.generateDefaultFiles;
    }

    @Override
    public boolean generateUnicodeFiles() {
        return this.generateUnicodeFiles;
    }

    @Override
    public LayoutConfiguration layout() {
        return this.layout;
    }

    @Override
    public int checkUpdateInterval() {
        return this.checkUpdate;
    }

    @Override public String decimalFormat() { return this.decimalFormat; }
    @Override public ResourcePackConfiguration copyResourcePack() { return this.copyResourcePack; }
    @Override public BossBarConfiguration bossBar() { return this.bossBar; }
    @Override public boolean disableGeyserPlayers() { return this.disableGeyserPlayers; }

    @Override
    public Integer configVersion() {
        return this.configVersion;
    }

    /**
     * Only a missing version is filled, so a version read from the file is kept. The stamp exists
     * only in memory until the configuration is saved.
     */
    public void setDefaultConfigVersion() {
        if (this.configVersion == null) {
            this.configVersion = CURRENT_VERSION;
        }
    }
}
