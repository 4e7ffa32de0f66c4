// Stand-in for the Aikar command framework (see README): the base of annotated command classes.
package io.lumine.mythichud.libraries.acf;

/**
 * A command class is registered with {@link BukkitCommandManager#registerCommand(BaseCommand)};
 * its annotated public methods are the subcommands.
 */
public abstract class BaseCommand {
}
