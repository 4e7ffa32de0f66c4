// Stand-in for the Aikar command framework (see README): the sender of a command.
package io.lumine.mythichud.libraries.acf;

import org.bukkit.command.CommandSender;

public class BukkitCommandIssuer {

    private final CommandSender sender;

    /**
     * The manager is taken as in the framework; nothing here needs it.
     */
    public BukkitCommandIssuer(BukkitCommandManager manager, CommandSender sender) {
        this.sender = sender;
    }

    public boolean hasPermission(String permission) {
        return sender.hasPermission(permission);
    }

    public void sendMessageInternal(String message) {
        sender.sendMessage(message);
    }
}
