/*
 * Read-only boss bar settings: maximum, HUD position and color.
 */
package io.lumine.mythichud.api.config;

public interface BossBarConfiguration {
    int max();
    int hudPosition();
    String color();
}
