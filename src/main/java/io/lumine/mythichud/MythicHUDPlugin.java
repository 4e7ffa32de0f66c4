/*
 * Plugin entry point that brings the HUD system up at server start and registers itself through
 * MythicHUD.setInstance for other code to use. onEnable runs any legacy migration, loads the
 * config, may copy bundled default and unicode files, picks a version-specific natives handler,
 * detects optional Mythic and Geyser/Floodgate plugins and picks a language manager. It then calls
 * reload and only afterwards registers listeners and commands. reload re-reads the config and
 * refreshes the managers in a fixed order, building a new component manager each time. Join and
 * quit events attach and detach each player's channel through the natives handler, and the
 * accessors return the managers held in fields.
 */
package io.lumine.mythichud;

import io.lumine.mythichud.api.HudHolder;
import io.lumine.mythichud.api.MythicHUD;
import io.lumine.mythichud.api.bossbar.BossBarHandler;
import io.lumine.mythichud.api.config.PluginConfiguration;
import io.lumine.mythichud.api.element.layout.HudLayout;
import io.lumine.mythichud.api.element.popup.HudPopup;
import io.lumine.mythichud.api.file.DirectoryCopyFileVisitor;
import io.lumine.mythichud.api.manager.AssetManager;
import io.lumine.mythichud.api.manager.ComponentManager;
import io.lumine.mythichud.api.manager.ConditionManager;
import io.lumine.mythichud.api.manager.FontManager;
import io.lumine.mythichud.api.manager.LayoutManager;
import io.lumine.mythichud.api.manager.ListenerManager;
import io.lumine.mythichud.api.manager.ParserManager;
import io.lumine.mythichud.api.manager.PopupManager;
import io.lumine.mythichud.api.manager.language.LanguageManager;
import io.lumine.mythichud.api.natives.NativesHandler;
import io.lumine.mythichud.api.resourcepack.builder.BuildablePack;
import io.lumine.mythichud.api.util.NegativeSpace;
import io.lumine.mythichud.api.util.ServerVersion;
import io.lumine.mythichud.command.MythicHUDCommand;
import io.lumine.mythichud.comp.geyser.FloodgateSupport;
import io.lumine.mythichud.comp.geyser.GeyserHandler;
import io.lumine.mythichud.comp.geyser.GeyserSpigotSupport;
import io.lumine.mythichud.comp.happyhud.LegacyMigration;
import io.lumine.mythichud.comp.mythic.MythicSupport;
import io.lumine.mythichud.config.Configuration;
import io.lumine.mythichud.config.PluginConfigurationImpl;
import io.lumine.mythichud.libraries.acf.InvalidCommandArgument;
import io.lumine.mythichud.libraries.acf.PaperCommandManager;
import io.lumine.mythichud.libraries.bstats.bukkit.Metrics;
import io.lumine.mythichud.listener.HudEventListener;
import io.lumine.mythichud.manager.HudHolderManagerImpl;
import io.lumine.mythichud.manager.ParserManagerImpl;
import io.lumine.mythichud.manager.language.PaperLanguageManager;
import io.lumine.mythichud.manager.language.SpigotLanguageManager;
import io.lumine.mythichud.natives.v1_19_4.v1_19_4_NativesHandler;
import io.lumine.mythichud.natives.v1_20.v1_20_NativesHandler;
import io.lumine.mythichud.natives.v1_20_2.v1_20_2_NativesHandler;
import io.lumine.mythichud.natives.v1_20_3.v1_20_3_NativesHandler;
import io.lumine.mythichud.natives.v1_20_6.v1_20_6_NativesHandler;
import io.lumine.mythichud.natives.v1_21.v1_21_NativesHandler;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.spongepowered.configurate.ConfigurateException;

public final class MythicHUDPlugin extends MythicHUD implements Listener {

    /**
     * These six managers are created with the plugin and live for its whole lifetime; reload
     * refreshes them in place and never replaces them.
     */
    private final AssetManager assetManager = new AssetManager();
    private final PopupManager popupManager = new PopupManager();
    private final LayoutManager layoutManager = new LayoutManager();
    private final ListenerManager listenerManager = new ListenerManager();
    private final FontManager fontManager = new FontManager();
    private final ConditionManager conditionManager = new ConditionManager();
    /**
     * Set during onEnable and null until then, or for good if enabling stops early; components is
     * replaced on every reload.
     */
    private ComponentManager components;
    private ParserManager parserManager;
    private LanguageManager languageManager;
    private HudHolderManagerImpl holderManager;
    private NativesHandler natives;

    /**
     * Each stays null when its plugin is not installed, so getGeyser can return null.
     */
    private MythicSupport mythic;
    private GeyserHandler<?> geyser;

    private final Logger logger = this.getLogger();
    /**
     * Points at config.yml inside the data folder; config() reads the currently loaded value from
     * it.
     */
    private final Configuration<PluginConfigurationImpl> configuration = new Configuration<>(
            new File(getDataFolder(), "config.yml"), PluginConfigurationImpl.class);

    @Override
    public void onEnable() {
        // Done before anything else, so every later step of onEnable already finds this plugin as
        // the instance.
        MythicHUD.setInstance(this);
        // The result drives the switch below and also forces the default file copy later when it
        // is SUCCESS.
        var migrationResult = LegacyMigration.checkForMigration();
        switch (migrationResult) {
            case SUCCESS -> logger.info("Successfully migrated existing HappyHUD installation!");
            case FAILURE -> {
                logger.warning("Failed to migrate existing HappyHUD installation!");
                logger.warning("The plugin will load using the default configuration.");
                logger.warning("If you wish to attempt migration again, delete the folder '%s' and restart.".formatted(getDataFolder()));
                try {
                    // Deleting the folder lets the next start retry the migration from scratch.
                    // When deletion fails, the plugin is disabled and enabling stops.
                    io.lumine.mythic.bukkit.utils.files.Files.delete(getDataFolder());
                } catch (IOException e) {
                    logger.severe("Could not delete partially-migrated data folder: %s - %s!".formatted(e.getClass().getSimpleName(), e.getMessage()));
                    logger.severe("Please delete the folder manually and restart the server!");
                    logger.severe("The plugin will now be disabled.");
                    // disablePlugin followed by return ends enabling before the config is loaded
                    // or anything is registered.
                    this.getPluginLoader().disablePlugin(this);
                    return;
                }
            }
            case NOT_NEEDED -> {
                // Migration is skipped while the data folder exists, so a leftover legacy folder
                // only produces this warning.
                if (LegacyMigration.legacyFolderExists()) {
                    logger.warning("The migration of an existing HappyHUD installation cannot occur when '%s' exists. Remove the folder and restart the server to perform migration.".formatted(getDataFolder().getAbsolutePath()));
                }
            }
        }

        // On a failed first load enabling stops here, leaving natives, the language, parser and
        // holder managers, listeners and commands unset.
        if (!reloadConfiguration()) {
            logger.severe("Could not load configuration. Plugin will not enable.");
            return;
        }

        // A successful migration forces the default copy even when generateDefaultFiles is off; a
        // copy failure is only logged and enabling goes on.
        if (config().generateDefaultFiles() || migrationResult == LegacyMigration.Result.SUCCESS) {
            try {
                DirectoryCopyFileVisitor.INSTANCE.copy("default", getDataFolder().toPath());
            } catch (URISyntaxException | IOException e) {
                logger.severe("Could not generate default files: " + e.getMessage());
            }
        } else {
            logger.log(Level.INFO, "Ignoring default file generation...");
        }

        if (config().generateUnicodeFiles()) {
            try {
                DirectoryCopyFileVisitor.INSTANCE.copy("unicode", getDataFolder().toPath());
            } catch (URISyntaxException | IOException e) {
                logger.severe("Could not generate unicode files: " + e.getMessage());
            }
        } else {
            logger.info("Ignoring unicode file generation...");
        }

        final int pluginId = 16153;
        new Metrics(this, pluginId);

        // Switch expression over the detected version with no default branch, so it must name
        // every version constant to compile. Neighbouring versions share a handler; for example,
        // v1_20_4 gets the v1_20_3 handler.
        this.natives = switch (ServerVersion.get()) {
            case v1_21_1, v1_21 -> new v1_21_NativesHandler();
            case v1_20_6 -> new v1_20_6_NativesHandler();
            case v1_20_3, v1_20_4 -> new v1_20_3_NativesHandler();
            case v1_20_2 -> new v1_20_2_NativesHandler();
            case v1_20, v1_20_1 -> new v1_20_NativesHandler();
            case v1_19_4 -> new v1_19_4_NativesHandler();
        };

        if (Bukkit.getPluginManager().getPlugin("MythicMobs") != null) {
            mythic = new MythicSupport(this);
            logger.log(Level.INFO, "Mythic support detected.");
        }

        // Floodgate wins: when both floodgate and Geyser-Spigot are present, only FloodgateSupport
        // is built.
        if (Bukkit.getPluginManager().getPlugin("floodgate") != null) {
            geyser = new FloodgateSupport();
            logger.log(Level.INFO, "Floodgate Geyser support detected.");
        } else if (Bukkit.getPluginManager().getPlugin("Geyser-Spigot") != null) {
            geyser = new GeyserSpigotSupport();
            logger.log(Level.INFO, "Geyser Spigot support detected.");
        }

        // Non-Paper servers still enable, with a Spigot language manager and a severe warning.
        if (ServerVersion.isPaper()) {
            languageManager = new PaperLanguageManager(this);
        } else {
            logger.severe("MythicHUD does not support this server platform! " +
                    "Please use Paper %s - %s! ".formatted(ServerVersion.oldest(), ServerVersion.newest()) +
                    "Plugin features will not function properly!");
            languageManager = new SpigotLanguageManager(this);
        }

        // Built after the language manager and natives and before reload(), which calls
        // holderManager.reload.
        parserManager = new ParserManagerImpl(this);
        holderManager = new HudHolderManagerImpl(this);

        // Full reload, which reads the config a second time before refreshing the managers.
        reload();

        // Listeners are registered only after reload has filled the managers; the plugin registers
        // itself for the join and quit channel handlers below.
        this.getServer().getPluginManager().registerEvents(this, this);
        this.getServer().getPluginManager().registerEvents(holderManager, this);
        this.getServer().getPluginManager().registerEvents(new HudEventListener(), this);

        registerCommands();
    }

    /**
     * Loads config.yml; if the file is still missing afterwards, stamps the default config version
     * into the loaded object and saves it, so a fresh install gets a file with a version set. Logs
     * and returns false when a ConfigurateException is thrown.
     */
    private boolean reloadConfiguration() {
        try {
            configuration.reload(false);

            if (!configuration.getLocation().exists()) {
                configuration.get().setDefaultConfigVersion();
                configuration.save();
            }
        } catch (ConfigurateException e) {
            logger.warning("Could not load plugin configuration: " + e.getMessage());

            return false;
        }

        return true;
    }

    /**
     * Order is language, listeners, fonts, then on Paper only assets, layouts and popups, then a
     * new ComponentManager from a fresh BuildablePack, and holders last. An early return after a
     * failed load or a missing version leaves every manager as it was.
     */
    @Override
    public void reload() {
        if (!reloadConfiguration()) {
            return;
        }

        var version = config().configVersion();
        // Null means the loaded config has no config-version field.
        if (version == null) {
            logger.severe("Your configuration lacks a config-version field and appears to be corrupted. " +
                    "Please restore from a backup!");
            return;
        }

        // Any version other than the expected one only logs a warning and the reload continues.
        if (version != PluginConfiguration.CURRENT_VERSION) {
            logger.warning("You may be using an outdated config.yml!");
            logger.warning("(Your config version: '" + version + "' | Expected config version: '" + PluginConfiguration.CURRENT_VERSION + "')");
        }

        languageManager.reload(this);

        listenerManager.reload(this);

        fontManager.reload(this);

        // Skipped on non-Paper platforms, so assets, layouts and popups are never loaded there.
        if (ServerVersion.isPaper()) {
            assetManager.reload(this);

            layoutManager.reload(this);
            popupManager.reload(this);
        }

        // Replaced instead of reloaded, so a ComponentManager obtained from an earlier
        // components() call still refers to the previous pack.
        components = new ComponentManager(new BuildablePack(this));

        // Holders are refreshed last, after layouts, popups and components have been rebuilt.
        holderManager.reload(this);
    }

    /**
     * Sets up tab completions named layouts, popups and holders, then argument resolvers for
     * HudLayout, HudPopup, HudHolder[] and HudHolder, and registers the command class last. Each
     * resolver checks the first argument, throws InvalidCommandArgument on no match and pops the
     * argument only on success.
     */
    private void registerCommands() {
        var commandManager = new PaperCommandManager(this);

        // Completions are computed on every request, so they show the keys loaded by the latest
        // reload.
        commandManager.getCommandCompletions().registerCompletion("layouts", context -> layoutManager.getLayouts().stream().map(HudLayout::getKey).toList());
        commandManager.getCommandCompletions().registerCompletion("popups", context -> popupManager.getPopups().stream().map(HudPopup::getKey).toList());
        // Offers the names of current holders plus "*", which the HudHolder[] resolver expands to
        // every holder.
        commandManager.getCommandCompletions().registerCompletion("holders", context -> {
            var holders = holderManager.getHolders().stream().map(holder -> holder.player().getName()).collect(Collectors.toList());
            holders.add("*");
            return holders;
        });

        commandManager.getCommandContexts().registerContext(HudLayout.class, context -> {
            var value = context.getFirstArg();

            // A null value means no argument is left to read.
            if (value == null || !layoutManager.has(value)) {
                throw new InvalidCommandArgument("Invalid layout specified.");
            }

            context.popFirstArg();

            return layoutManager.get(value);
        });

        commandManager.getCommandContexts().registerContext(HudPopup.class, context -> {
            var value = context.getFirstArg();

            if (value == null || !popupManager.has(value)) {
                throw new InvalidCommandArgument("Invalid popup specified.");
            }

            context.popFirstArg();

            return popupManager.get(value);
        });

        commandManager.getCommandContexts().registerContext(HudHolder[].class, context -> {
            var username = context.getFirstArg();

            // "*" matches in any case and returns every current holder, which is an empty array
            // when there are none.
            if (username != null && username.equalsIgnoreCase("*")) {
                context.popFirstArg();

                return holderManager.getHolders().toArray(new HudHolder[0]);
            }

            // Bukkit.getPlayer looks up an online player by name; a missing argument leaves player
            // null, and it goes to HudHolder.has just like an unknown name.
            var player = username != null ? Bukkit.getPlayer(username) : null;

            if (!HudHolder.has(player)) {
                throw new InvalidCommandArgument("Invalid hud holder specified.");
            }

            context.popFirstArg();

            return new HudHolder[]{HudHolder.get(player)};
        });

        // Same lookup as the array form, but without the "*" wildcard.
        commandManager.getCommandContexts().registerContext(HudHolder.class, context -> {
            var username = context.getFirstArg();

            var player = username != null ? Bukkit.getPlayer(username) : null;

            if (!HudHolder.has(player)) {
                throw new InvalidCommandArgument("Invalid hud holder specified.");
            }

            context.popFirstArg();

            return HudHolder.get(player);
        });

        // Registered after every completion and context above exists, so the command's parameters
        // can be resolved through them.
        commandManager.registerCommand(new MythicHUDCommand(this, languageManager));
    }

    /**
     * LOWEST priority runs before higher-priority join handlers, so the channel is injected before
     * they react to the join.
     */
    @EventHandler(priority = EventPriority.LOWEST)
    public void injectChannel(PlayerJoinEvent event) {
        natives.getChannelHandler().inject(event.getPlayer());
    }

    /**
     * Also at LOWEST, so the channel is removed before higher-priority quit handlers run.
     */
    @EventHandler(priority = EventPriority.LOWEST)
    public void removeChannel(PlayerQuitEvent event) {
        natives.getChannelHandler().remove(event.getPlayer());
    }

    /**
     * Delegates to the version-specific handler picked in onEnable; natives is set only once
     * enabling gets past the config check.
     */
    @Override
    public BossBarHandler createBarHandler(HudHolder holder) {
        return this.natives.createHandler(holder);
    }

    @Override
    public AssetManager assets() {
        return assetManager;
    }

    @Override
    public PopupManager popups() {
        return popupManager;
    }

    @Override
    public ComponentManager components() {
        return components;
    }

    @Override
    public LayoutManager layouts() {
        return layoutManager;
    }

    @Override
    public ListenerManager listeners() {
        return listenerManager;
    }

    @Override
    public ParserManager parsers() {
        return parserManager;
    }

    @Override
    public FontManager fonts() {
        return fontManager;
    }

    @Override
    public HudHolderManagerImpl holders() {
        return holderManager;
    }

    @Override
    public ConditionManager conditions() {
        return conditionManager;
    }

    @Override
    public NegativeSpace spaces() {
        // Returns the same MODERN value whatever the server version.
        return NegativeSpace.MODERN;
    }

    @Override
    public NativesHandler natives() {
        return natives;
    }

    /**
     * Null when neither floodgate nor Geyser-Spigot was found during enabling.
     */
    public GeyserHandler<?> getGeyser() {
        return geyser;
    }

    @Override
    public PluginConfiguration config() {
        // Returns whatever the most recent load produced, so values read before a reload may
        // differ from those read after it.
        return configuration.get();
    }
}
