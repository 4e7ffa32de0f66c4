/*
 * Read-only plugin settings that group nested layout, resource pack and boss bar sections;
 * configVersion may be null when no version is available.
 */
package io.lumine.mythichud.api.config;

import org.jetbrains.annotations.Nullable;

public interface PluginConfiguration {
    public static final int CURRENT_VERSION = 6;

    boolean generateDefaultFiles();
    boolean generateUnicodeFiles();
    LayoutConfiguration layout();
    int checkUpdateInterval();
    String decimalFormat();
    ResourcePackConfiguration copyResourcePack();
    BossBarConfiguration bossBar();
    boolean disableGeyserPlayers();
    @Nullable Integer configVersion();
}
