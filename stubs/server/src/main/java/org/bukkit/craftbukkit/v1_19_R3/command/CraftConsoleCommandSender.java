// Stand-in for the CraftBukkit runtime (see README): the console; messages are logged as plain text, one line each.
package org.bukkit.craftbukkit.v1_19_R3.command;

import java.util.logging.Logger;
import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;
import org.bukkit.command.ConsoleCommandSender;

public final class CraftConsoleCommandSender implements ConsoleCommandSender {
    private final Logger logger;

    public CraftConsoleCommandSender(Logger logger) {
        this.logger = logger;
    }

    @Override
    public String getName() {
        return "CONSOLE";
    }

    @Override
    public boolean hasPermission(String name) {
        // This gives true for any name; Bukkit's console asks its permissible, so a permission
        // registered with a false default is denied.
        return true;
    }

    @Override
    public boolean isOp() {
        return true;
    }

    @Override
    public void setOp(boolean value) {
        throw new UnsupportedOperationException("Cannot change operator status of server console");
    }

    @Override
    public void sendMessage(Component message) {
        PlainTextComponentSerializer.plainText().serialize(message).lines().forEach(logger::info);
    }
}
