/*
 * Boss bar settings mapped by Configurate, where each field's starting value is the default used
 * when its key is absent: max 7, HUD position 4, colour yellow.
 */
package io.lumine.mythichud.config;

import io.lumine.mythichud.api.config.BossBarConfiguration;

import org.spongepowered.configurate.objectmapping.ConfigSerializable;

@ConfigSerializable
public class BossBarConfigurationImpl implements BossBarConfiguration {

    private int max = 7;
    private int hudPosition = 4;
    private String color = "yellow";

    @Override public int max() { return this.max; }
    @Override public int hudPosition() { return this.hudPosition; }
    @Override public String color() { return this.color; }

}
