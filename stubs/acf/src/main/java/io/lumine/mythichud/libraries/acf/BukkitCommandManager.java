// Stand-in for the Aikar command framework (see README): registers command classes with the server.
package io.lumine.mythichud.libraries.acf;

import io.lumine.mythichud.libraries.acf.annotation.CommandAlias;

import java.util.List;
import java.util.Locale;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public class BukkitCommandManager {

    private final Plugin plugin;
    private final CommandCompletions completions = new CommandCompletions();
    private final CommandContexts contexts = new CommandContexts();

    public BukkitCommandManager(Plugin plugin) {
        this.plugin = plugin;
    }

    public CommandCompletions getCommandCompletions() {
        return completions;
    }

    public CommandContexts getCommandContexts() {
        return contexts;
    }

    /**
     * Registers the command under the names of its class's @CommandAlias (the first is the main
     * name) in the command map, with its help topic in the help map.
     */
    public void registerCommand(BaseCommand command) {
        var names = List.of(command.getClass().getAnnotation(CommandAlias.class).value().split("\\|"));
        var root = new BukkitRootCommand(this, command, names);
        Bukkit.getCommandMap().register(plugin.getName().toLowerCase(Locale.ROOT), root);
        Bukkit.getHelpMap().addTopic(new ACFBukkitHelpTopic(this, root));
    }

    public CommandHelp generateCommandHelp(BukkitCommandIssuer issuer, BukkitRootCommand command) {
        return new CommandHelp(command, issuer);
    }
}
