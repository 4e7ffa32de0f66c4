// Stand-in for the Bukkit API (see README): help for a command from its description, usage and aliases.
package org.bukkit.help;

import org.bukkit.command.Command;

public class GenericCommandHelpTopic extends HelpTopic {
    protected Command command;

    public GenericCommandHelpTopic(Command command) {
        this.command = command;
        name = command.getLabel().startsWith("/") ? command.getLabel() : "/" + command.getLabel();
        shortText = command.getDescription().split("\n", 2)[0];
        fullText = "Description: " + command.getDescription()
                + "\nUsage: " + command.getUsage().replace("<command>", name.substring(1))
                + (command.getAliases().isEmpty() ? "" : "\nAliases: " + String.join(", ", command.getAliases()));
    }
}
