/*
 * Holds the layout names every user starts with, read by Configurate from the "default" key.
 */
package io.lumine.mythichud.config;

import io.lumine.mythichud.api.config.LayoutConfiguration;

import java.util.ArrayList;
import java.util.List;

import org.spongepowered.configurate.objectmapping.ConfigSerializable;
import org.spongepowered.configurate.objectmapping.meta.Comment;
import org.spongepowered.configurate.objectmapping.meta.Setting;

@ConfigSerializable
public class LayoutConfigurationImpl implements LayoutConfiguration {

    /**
     * The ArrayList copy makes the held list mutable, unlike the List.of value it is built from.
     */
    @Comment("The layouts that every user starts with.")
    @Setting("default")
    private List<String> defaultLayouts = new ArrayList<>(List.of("default"));

    /**
     * Returns the held list itself, the shipped "default" layout unless configured.
     */
    @Override
    public List<String> defaultLayouts() {
        return this.defaultLayouts;
    }
}
