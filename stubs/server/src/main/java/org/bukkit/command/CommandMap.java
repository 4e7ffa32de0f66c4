// Stand-in for the Bukkit API (see README): the registered commands by label.
package org.bukkit.command;

import java.util.List;

public interface CommandMap {
    /** Registers under the name and aliases and under fallbackPrefix:label; false if the name was taken. */
    boolean register(String fallbackPrefix, Command command);

    Command getCommand(String name);

    /** False when no command has that label. */
    boolean dispatch(CommandSender sender, String commandLine);

    List<String> tabComplete(CommandSender sender, String commandLine);
}
