// Stand-in for the CraftBukkit runtime (see README): commands by label, dispatch and tab completion.
package org.bukkit.craftbukkit.v1_19_R3.command;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;
import java.util.logging.Logger;
import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandMap;
import org.bukkit.command.CommandSender;

public final class CraftCommandMap implements CommandMap {
    private final Map<String, Command> known = new ConcurrentHashMap<>();
    private final Logger logger;

    public CraftCommandMap(Logger logger) {
        this.logger = logger;
    }

    @Override
    public boolean register(String fallbackPrefix, Command command) {
        String prefix = fallbackPrefix.toLowerCase(Locale.ROOT).trim();
        // Unlike Bukkit's SimpleCommandMap, this does not call command.register(this), does not
        // set the command's label to the prefixed one when the plain label is taken, and keeps
        // aliases that lost their plain label in the command's alias list.
        boolean registered = register(command.getName(), prefix, command);
        command.getAliases().forEach(alias -> register(alias, prefix, command));
        return registered;
    }

    private boolean register(String label, String prefix, Command command) {
        label = label.toLowerCase(Locale.ROOT).trim();
        known.put(prefix + ":" + label, command);
        return known.putIfAbsent(label, command) == null;
    }

    @Override
    public Command getCommand(String name) {
        return known.get(name.toLowerCase(Locale.ROOT));
    }

    @Override
    public boolean dispatch(CommandSender sender, String commandLine) {
        String[] words = commandLine.split(" ");
        Command command = words.length == 0 ? null : getCommand(words[0]);
        if (command == null) return false;
        try {
            command.execute(sender, words[0].toLowerCase(Locale.ROOT), Arrays.copyOfRange(words, 1, words.length));
        } catch (Throwable e) {
            logger.log(Level.SEVERE, "Unhandled exception executing command '" + commandLine + "'", e);
            sender.sendMessage(Component.text("An internal error occurred while attempting to perform this command", NamedTextColor.RED));
        }
        return true;
    }

    /** Labels when no space was typed yet, otherwise the command's completions for its arguments; null for no command. */
    @Override
    public List<String> tabComplete(CommandSender sender, String commandLine) {
        int space = commandLine.indexOf(' ');
        if (space < 0) {
            String typed = commandLine.toLowerCase(Locale.ROOT);
            return known.keySet().stream().filter(label -> label.startsWith(typed)).sorted().toList();
        }
        Command command = getCommand(commandLine.substring(0, space));
        if (command == null) return null;
        try {
            return command.tabComplete(sender, commandLine.substring(0, space), commandLine.substring(space + 1).split(" ", -1));
        } catch (Throwable e) {
            logger.log(Level.SEVERE, "Exception when " + sender.getName() + " attempted to tab complete " + commandLine, e);
            return List.of();
        }
    }
}
