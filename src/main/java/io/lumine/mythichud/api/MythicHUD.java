package io.lumine.mythichud.api;

import io.lumine.mythichud.api.bossbar.BossBarHandler;
import io.lumine.mythichud.api.config.PluginConfiguration;
import io.lumine.mythichud.api.manager.AssetManager;
import io.lumine.mythichud.api.manager.ComponentManager;
import io.lumine.mythichud.api.manager.ConditionManager;
import io.lumine.mythichud.api.manager.FontManager;
import io.lumine.mythichud.api.manager.HudHolderManager;
import io.lumine.mythichud.api.manager.LayoutManager;
import io.lumine.mythichud.api.manager.ListenerManager;
import io.lumine.mythichud.api.manager.ParserManager;
import io.lumine.mythichud.api.manager.PopupManager;
import io.lumine.mythichud.api.natives.NativesHandler;
import io.lumine.mythichud.api.util.NegativeSpace;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Base plugin class; the concrete plugin supplies every manager. The static instance is read
 * throughout the API, including by the HudHolder static key, so it must be set before any of that
 * code runs.
 */
public abstract class MythicHUD extends JavaPlugin {
    /**
     * Null until setInstance is called.
     */
    private static MythicHUD instance = null;

    /**
     * Informs the plugin to reload all components.
     */
    public abstract void reload();

    /**
     * Grants access to the hud asset manager.
     * @return The hud asset manager
     */
    public abstract AssetManager assets();

    /**
     * Grants access to the hud popup manager.
     * @return The hud popup manager
     */
    public abstract PopupManager popups();

    /**
     * Grants access to the hud component manager.
     * @return The hud component manager
     */
    public abstract ComponentManager components();

    /**
     * Grants access to the hud layout manager.
     * @return The hud layout manager
     */
    public abstract LayoutManager layouts();

    /**
     * Grants access to the hud listener-effect manager.
     * @return The hud listener-effect manager
     */
    public abstract ListenerManager listeners();

    /**
     * Grants access to the hud placeholder parser manager.
     * @return The hud placeholder parser manager
     */
    public abstract ParserManager parsers();

    /**
     * Grants access to the hud font manager.
     * @return The hud font manager
     */
    public abstract FontManager fonts();

    /**
     * Grants access to the hud holder manager.
     * @return The hud holder manager
     */
    public abstract HudHolderManager holders();

    /**
     * Grants access to the conditions manager for script-conditions.
     * @return The conditions manager
     */
    public abstract ConditionManager conditions();

    /**
     * Grants access to the negative-space font generator.
     * @return The negative-space generator
     */
    public abstract NegativeSpace spaces();

    /**
     * Grants access to the NativesHandler
     * @return The NativesHandler (hook)
     */
    public abstract NativesHandler natives();

    /**
     * Creates a new boss bar handler instance
     * for the given holder.
     * @param holder The holder to get the bossbar handler for
     * @return The boss bar handler instance
     */
    public abstract BossBarHandler createBarHandler(HudHolder holder);

    /**
     * Returns the plugin's loaded configuration.
     */
    public abstract PluginConfiguration config();

    /**
     * Replaces the global instance; every later getInstance call sees the new value.
     */
    public static void setInstance(MythicHUD instance) {
        MythicHUD.instance = instance;
    }

    public static MythicHUD getInstance() {
        return instance;
    }
}
