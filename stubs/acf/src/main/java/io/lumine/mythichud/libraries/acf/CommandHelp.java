// Stand-in for the Aikar command framework (see README): the help listing of a root command.
package io.lumine.mythichud.libraries.acf;

public class CommandHelp {

    private final BukkitRootCommand command;
    private final BukkitCommandIssuer issuer;

    CommandHelp(BukkitRootCommand command, BukkitCommandIssuer issuer) {
        this.command = command;
        this.issuer = issuer;
    }

    public void showHelp() {
        showHelp(issuer);
    }

    /**
     * Sends one line per subcommand the issuer may use: "/name sub syntax - description".
     */
    public void showHelp(BukkitCommandIssuer issuer) {
        for (var sub : command.subcommands()) {
            if (!sub.path().isEmpty() && sub.allows(issuer)) {
                issuer.sendMessageInternal(sub.help(command.getName()));
            }
        }
    }
}
