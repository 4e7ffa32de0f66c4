// Stand-in for the CraftBukkit runtime (see README): the server: settings, plug-ins, players, main thread and console.
package org.bukkit.craftbukkit.v1_19_R3;

import io.papermc.paper.threadedregions.scheduler.AsyncScheduler;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.LockSupport;
import java.util.function.Consumer;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;
import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.CommandMap;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.v1_19_R3.command.CraftCommandMap;
import org.bukkit.craftbukkit.v1_19_R3.command.CraftConsoleCommandSender;
import org.bukkit.craftbukkit.v1_19_R3.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_19_R3.help.CraftHelpMap;
import org.bukkit.craftbukkit.v1_19_R3.persistence.CraftPersistentDataContainer;
import org.bukkit.craftbukkit.v1_19_R3.scheduler.CraftScheduler;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.help.HelpMap;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.java.JavaPluginLoader;
import org.bukkit.scheduler.BukkitScheduler;

/**
 * Runs a simulated server whose players join, quit and run commands only through console lines,
 * not network connections; each tick just polls the console and runs the scheduler.
 */
public final class CraftServer implements Server {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("HH:mm:ss");
    private final Logger logger = Logger.getLogger("Minecraft");
    private final File pluginsFolder;
    private final String platform;
    private final List<String> installed;
    private final Thread mainThread = Thread.currentThread();
    private final CraftScheduler scheduler = new CraftScheduler(logger);
    private final CraftPluginManager pluginManager = new CraftPluginManager(this);
    private final CraftCommandMap commandMap = new CraftCommandMap(logger);
    private final CraftHelpMap helpMap = new CraftHelpMap();
    private final CraftConsoleCommandSender console = new CraftConsoleCommandSender(logger);
    private final List<CraftPlayer> players = new CopyOnWriteArrayList<>();
    private final Map<UUID, PersistentDataContainer> playerData = new ConcurrentHashMap<>();
    private final Queue<String> consoleLines = new ConcurrentLinkedQueue<>();
    private volatile boolean running = true;

    /** Settings: system properties, else server.properties in the working directory. Call on the main thread. */
    public CraftServer(File workingDirectory) throws IOException {
        var file = new Properties();
        var propertiesFile = new File(workingDirectory, "server.properties");
        if (propertiesFile.isFile()) {
            try (var reader = new FileReader(propertiesFile, StandardCharsets.UTF_8)) {
                file.load(reader);
            }
        }
        platform = System.getProperty("platform", file.getProperty("platform", "Paper")).trim().equalsIgnoreCase("Spigot") ? "Spigot" : "Paper";
        installed = Arrays.stream(System.getProperty("plugins", file.getProperty("plugins", "")).split(","))
                .map(String::trim).filter(name -> !name.isEmpty()).toList();
        pluginsFolder = new File(workingDirectory, "plugins");

        Logger root = Logger.getLogger("");
        for (Handler handler : root.getHandlers()) root.removeHandler(handler);
        root.addHandler(new Handler() {
            private final SimpleFormatter formatter = new SimpleFormatter();

            @Override
            public void publish(LogRecord record) {
                String level = record.getLevel() == Level.SEVERE ? "ERROR" : record.getLevel() == Level.WARNING ? "WARN" : "INFO";
                var line = new StringBuilder("[" + LocalTime.now().format(TIME) + " " + level + "]: " + formatter.formatMessage(record));
                if (record.getThrown() != null) {
                    var trace = new StringWriter();
                    record.getThrown().printStackTrace(new PrintWriter(trace));
                    line.append('\n').append(trace.toString().stripTrailing());
                }
                log(line.toString());
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
        Bukkit.setServer(this);
        commandMap.register("bukkit", helpMap.helpCommand());
    }

    /** Prints one line to stdout. */
    public void log(String line) {
        synchronized (System.out) {
            System.out.println(line);
        }
    }

    public PersistentDataContainer dataOf(UUID uuid) {
        return playerData.computeIfAbsent(uuid, id -> new CraftPersistentDataContainer());
    }

    public boolean isInstalled(String pluginName) {
        return installed.contains(pluginName);
    }

    public String platform() {
        return platform;
    }

    public File pluginsFolder() {
        return pluginsFolder;
    }

    /** Loads and enables the plug-ins, prints Done, then runs ticks until stop. */
    public void run(long startNanos) {
        loadPlugins();
        logger.info(String.format(Locale.ROOT, "Done (%.3fs)! For help, type \"help\"", (System.nanoTime() - startNanos) / 1e9));
        var consoleThread = new Thread(() -> {
            try (var reader = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
                for (String line; (line = reader.readLine()) != null; ) consoleLines.add(line);
            } catch (IOException ignored) {
            }
            consoleLines.add("stop");
        }, "Server console handler");
        consoleThread.setDaemon(true);
        consoleThread.start();
        while (running) {
            long nextTick = System.nanoTime() + 50_000_000L;
            for (String line; running && (line = consoleLines.poll()) != null; ) runConsoleLine(line);
            if (!running) break;
            scheduler.heartbeat();
            LockSupport.parkNanos(nextTick - System.nanoTime());
        }
        logger.info("Stopping server");
        // Players quit before the plug-ins are disabled, so quit events still reach enabled
        // plug-ins; a real server disables the plug-ins first and removes the players afterwards.
        players.forEach(this::quit);
        List<Plugin> plugins = new ArrayList<>(List.of(pluginManager.getPlugins()));
        Collections.reverse(plugins);
        plugins.forEach(pluginManager::disablePlugin);
        scheduler.shutdown();
    }

    private void loadPlugins() {
        installed.forEach(name -> pluginManager.add(new InstalledPlugin(this, name)));
        var bStats = new File(pluginsFolder, "bStats/config.yml");
        var bStatsConfig = YamlConfiguration.loadConfiguration(bStats);
        // Switches bStats off in its shared config file before any plug-in loads, which a real
        // server does not do itself.
        if (!bStats.isFile() || bStatsConfig.getBoolean("enabled", true)) {
            bStatsConfig.set("enabled", false);
            try {
                bStatsConfig.save(bStats);
            } catch (IOException e) {
                logger.log(Level.SEVERE, "Could not write " + bStats, e);
            }
        }
        var loader = new JavaPluginLoader(this);
        List<JavaPlugin> loaded = new ArrayList<>();
        File[] jars = pluginsFolder.listFiles((dir, name) -> name.endsWith(".jar"));
        if (jars != null) {
            Arrays.sort(jars);
            for (File jar : jars) {
                try {
                    loaded.add(loader.loadPlugin(jar));
                } catch (Throwable e) {
                    logger.log(Level.SEVERE, "Could not load '" + jar.getPath() + "' in folder '" + pluginsFolder.getPath() + "'", e);
                }
            }
        }
        // Dependencies first: a plug-in goes once none of its (soft) dependencies is still waiting.
        List<JavaPlugin> ordered = new ArrayList<>();
        while (!loaded.isEmpty()) {
            // A missing hard dependency does not stop a plug-in here, a dependency cycle just
            // takes the first waiting plug-in, and loadbefore is ignored; Bukkit refuses to load a
            // plug-in whose hard dependency is absent.
            JavaPlugin next = loaded.stream().filter(plugin -> loaded.stream().noneMatch(other ->
                    plugin.getDescription().getSoftDepend().contains(other.getName())
                            || plugin.getDescription().getDepend().contains(other.getName()))).findFirst().orElse(loaded.get(0));
            loaded.remove(next);
            ordered.add(next);
        }
        for (JavaPlugin plugin : ordered) {
            pluginManager.add(plugin);
            plugin.getLogger().info("Loading server plugin " + plugin.getDescription().getFullName());
            try {
                plugin.onLoad();
            } catch (Throwable e) {
                logger.log(Level.SEVERE, "Error occurred while loading " + plugin.getDescription().getFullName(), e);
            }
        }
        // Every plug-in is enabled after all have loaded, whatever its load setting in plugin.yml,
        // while CraftBukkit enables STARTUP plug-ins before the worlds load.
        ordered.forEach(plugin -> plugin.getPluginLoader().enablePlugin(plugin));
    }

    /** A console line, on the main thread: host commands, then HostCommands, then the command map. */
    private void runConsoleLine(String line) {
        String[] words = line.strip().split(" +");
        String label = words[0].toLowerCase(Locale.ROOT);
        try {
            switch (label) {
                case "" -> { }
                case "stop" -> running = false;
                case "join" -> join(words[1], words.length > 2 && words[2].equalsIgnoreCase("bedrock"));
                case "quit" -> withPlayer(words[1], this::quit);
                case "op" -> withPlayer(words[1], player -> {
                    player.setOp(true);
                    logger.info("Made " + player.getName() + " a server operator");
                });
                case "as" -> withPlayer(words[1], player -> {
                    String command = line.strip().split(" +", 3)[2].replaceFirst("^/", "");
                    logger.info(player.getName() + " issued server command: /" + command);
                    // No PlayerCommandPreprocessEvent is fired before dispatch, unlike Paper.
                    if (!commandMap.dispatch(player, command)) player.sendMessage("Unknown command. Type \"/help\" for help.");
                });
                case "tab" -> {
                    String[] parts = line.stripLeading().split(" ", 3);
                    CommandSender sender = parts[1].equalsIgnoreCase("console") ? console : getPlayerExact(parts[1]);
                    if (sender == null) {
                        logger.info("No player was found");
                        return;
                    }
                    List<String> completions = commandMap.tabComplete(sender, parts.length > 2 ? parts[2].replaceFirst("^/", "") : "");
                    logger.info("Completions: " + String.join(", ", completions == null ? List.of() : completions));
                }
                default -> {
                    // No ServerCommandEvent is fired first, while Bukkit fires one for each
                    // console command.
                    if (!HostCommands.dispatch(this, label, Arrays.copyOfRange(words, 1, words.length))
                            && !commandMap.dispatch(console, line.strip())) {
                        logger.info("Unknown command. Type \"help\" for help.");
                    }
                }
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            logger.info("Missing argument: " + line);
        } catch (Throwable e) {
            logger.log(Level.SEVERE, "Error running console line '" + line + "'", e);
        }
    }

    private void withPlayer(String name, Consumer<CraftPlayer> action) {
        CraftPlayer player = (CraftPlayer) getPlayerExact(name);
        if (player == null) logger.info("No player was found");
        else action.accept(player);
    }

    private void join(String name, boolean bedrock) {
        if (getPlayerExact(name) != null) {
            logger.info(name + " is already online");
            return;
        }
        var player = new CraftPlayer(this, name, UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), bedrock);
        // Paper fires AsyncPlayerPreLoginEvent off the main thread before this; here login and
        // join follow at once on the main thread.
        pluginManager.callEvent(new PlayerLoginEvent(player));
        players.add(player);
        pluginManager.callEvent(new PlayerJoinEvent(player));
        logger.info(name + " joined the game");
    }

    private void quit(CraftPlayer player) {
        pluginManager.callEvent(new PlayerQuitEvent(player));
        players.remove(player);
        player.disconnect();
        logger.info(player.getName() + " left the game");
    }

    @Override
    public String getName() {
        return platform.equals("Spigot") ? "CraftBukkit" : "Paper";
    }

    @Override
    public String getVersion() {
        return "git-" + platform + "-stub (MC: 1.19.4)";
    }

    @Override
    public String getBukkitVersion() {
        return "1.19.4-R0.1-SNAPSHOT";
    }

    @Override
    public String getMinecraftVersion() {
        return "1.19.4";
    }

    @Override
    public boolean getOnlineMode() {
        // This is always offline mode, whatever server.properties says, while CraftBukkit reads
        // the online-mode setting.
        return false;
    }

    @Override
    public Collection<? extends Player> getOnlinePlayers() {
        return Collections.unmodifiableList(players);
    }

    /** The player of exactly that name (any case), else the one whose name starts with it most closely. */
    @Override
    public Player getPlayer(String name) {
        Player found = getPlayerExact(name);
        if (found != null) return found;
        String lower = name.toLowerCase(Locale.ROOT);
        int delta = Integer.MAX_VALUE;
        for (Player player : players) {
            if (player.getName().toLowerCase(Locale.ROOT).startsWith(lower) && player.getName().length() - lower.length() < delta) {
                found = player;
                delta = player.getName().length() - lower.length();
            }
        }
        return found;
    }

    @Override
    public Player getPlayerExact(String name) {
        return players.stream().filter(player -> player.getName().equalsIgnoreCase(name)).findFirst().orElse(null);
    }

    @Override
    public PluginManager getPluginManager() {
        return pluginManager;
    }

    @Override
    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    @Override
    public AsyncScheduler getAsyncScheduler() {
        return scheduler;
    }

    @Override
    public CommandMap getCommandMap() {
        return commandMap;
    }

    @Override
    public HelpMap getHelpMap() {
        return helpMap;
    }

    @Override
    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    @Override
    public boolean isPrimaryThread() {
        return Thread.currentThread() == mainThread;
    }

    @Override
    public Logger getLogger() {
        return logger;
    }
}
