// Stand-in for the Aikar command framework (see README): the Bukkit command running a command class.
package io.lumine.mythichud.libraries.acf;

import io.lumine.mythichud.libraries.acf.annotation.CommandCompletion;
import io.lumine.mythichud.libraries.acf.annotation.CommandPermission;
import io.lumine.mythichud.libraries.acf.annotation.Default;
import io.lumine.mythichud.libraries.acf.annotation.Description;
import io.lumine.mythichud.libraries.acf.annotation.HelpCommand;
import io.lumine.mythichud.libraries.acf.annotation.Optional;
import io.lumine.mythichud.libraries.acf.annotation.Subcommand;
import io.lumine.mythichud.libraries.acf.annotation.Syntax;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

public class BukkitRootCommand extends Command {

    private static final String NO_PERMISSION = "I'm sorry, but you do not have permission to perform this command.";

    private final BukkitCommandManager manager;
    private final BaseCommand command;
    private final List<Sub> subcommands = new ArrayList<>();

    BukkitRootCommand(BukkitCommandManager manager, BaseCommand command, List<String> names) {
        super(names.get(0), "", "/" + names.get(0), new ArrayList<>(names.subList(1, names.size())));
        this.manager = manager;
        this.command = command;

        // A method may carry several of these: it is then reachable under each path.
        for (Method method : command.getClass().getMethods()) {
            var subcommand = method.getAnnotation(Subcommand.class);
            // The @Subcommand value is used here as one space-separated path, so "list|ls"
            // alternatives are not split apart as ACF does.
            if (subcommand != null) subcommands.add(new Sub(subcommand.value(), method));
            var help = method.getAnnotation(HelpCommand.class);
            if (help != null) subcommands.add(new Sub(help.value(), method));
            if (method.isAnnotationPresent(Default.class)) subcommands.add(new Sub("", method));
        }
        subcommands.sort(Comparator.comparing(Sub::path));
    }

    List<Sub> subcommands() {
        return subcommands;
    }

    /**
     * Runs the subcommand whose words start the arguments (the longest such), else the @Default
     * method; the rest of the arguments fill the method's parameters.
     */
    @Override
    public boolean execute(CommandSender sender, String label, String[] args) {
        var issuer = new BukkitCommandIssuer(manager, sender);
        Sub sub = null;
        for (var candidate : subcommands) {
            int length = candidate.words().length;
            if (length <= args.length && matches(args, candidate.words(), length)
                    && (sub == null || length > sub.words().length)) {
                sub = candidate;
            }
        }

        if (sub == null) {
            var unknown = "Unknown command. Type \"/" + label + " help\" for help.";
            sender.sendMessage(Component.text(unknown, NamedTextColor.RED));
            return true;
        }
        if (!sub.allows(issuer)) {
            sender.sendMessage(Component.text(NO_PERMISSION, NamedTextColor.RED));
            return true;
        }

        var rest = Arrays.asList(args).subList(sub.words().length, args.length);
        var context = new CommandExecutionContext(new ArrayList<>(rest));
        var parameters = sub.method().getParameters();
        var values = new Object[parameters.length];
        try {
            for (int i = 0; i < parameters.length; i++) {
                var type = parameters[i].getType();
                if (type == CommandSender.class) {
                    values[i] = sender;
                } else if (type == CommandHelp.class) {
                    values[i] = manager.generateCommandHelp(issuer, this);
                } else {
                    if (context.args.isEmpty() && type != String[].class) {
                        var fallback = parameters[i].getAnnotation(Default.class);
                        if (fallback != null) {
                            context.args.add(fallback.value());
                        } else if (parameters[i].isAnnotationPresent(Optional.class)) {
                            continue;
                        } else {
                            sender.sendMessage("Usage: " + sub.syntax(label));
                            return true;
                        }
                    }
                    values[i] = manager.getCommandContexts().resolve(type, context);
                }
            }
            sub.method().invoke(command, values);
        } catch (InvalidCommandArgument e) {
            reject(sender, e, sub, label);
        } catch (InvocationTargetException e) {
            if (!(e.getCause() instanceof InvalidCommandArgument invalid)) {
                // Any other failure of the method is rethrown to the server here. ACF instead logs
                // it and tells the sender an error occurred while performing the command.
                throw new IllegalStateException("Command failed: /" + label + " " + String.join(" ", args),
                        e.getCause());
            }
            reject(sender, invalid, sub, label);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return true;
    }

    private static void reject(CommandSender sender, InvalidCommandArgument e, Sub sub, String label) {
        sender.sendMessage(Component.text(e.getMessage(), NamedTextColor.RED));
        sender.sendMessage("Usage: " + sub.syntax(label));
    }

    /**
     * Completes the subcommand words, then past them the subcommand's @CommandCompletion entry
     * for the argument being typed, keeping those that start with what is typed.
     */
    @Override
    public List<String> tabComplete(CommandSender sender, String alias, String[] args) {
        if (args.length == 0) return List.of();
        var issuer = new BukkitCommandIssuer(manager, sender);
        int last = args.length - 1;
        var found = new LinkedHashSet<String>();
        for (var sub : subcommands) {
            var words = sub.words();
            if (!sub.allows(issuer) || !matches(args, words, Math.min(last, words.length))) continue;
            if (last < words.length) {
                found.add(words[last]);
            } else {
                found.addAll(sub.completions(manager.getCommandCompletions(), issuer, last - words.length));
            }
        }
        var typed = args[last].toLowerCase(Locale.ROOT);
        return found.stream().filter(word -> word.toLowerCase(Locale.ROOT).startsWith(typed)).toList();
    }

    private static boolean matches(String[] args, String[] words, int count) {
        for (int i = 0; i < count; i++) {
            if (!args[i].equalsIgnoreCase(words[i])) return false;
        }
        return true;
    }

    /**
     * A method reachable under the given words ("" for the @Default method).
     */
    record Sub(String path, Method method) {

        String[] words() {
            return path.isEmpty() ? new String[0] : path.split(" ");
        }

        boolean allows(BukkitCommandIssuer issuer) {
            var permission = method.getAnnotation(CommandPermission.class);
            return permission == null || issuer.hasPermission(permission.value());
        }

        String syntax(String label) {
            var syntax = method.getAnnotation(Syntax.class);
            var arguments = syntax == null || syntax.value().isEmpty() ? "" : " " + syntax.value();
            return "/" + label + (path.isEmpty() ? "" : " " + path) + arguments;
        }

        String help(String label) {
            var description = method.getAnnotation(Description.class);
            return syntax(label) + (description == null ? "" : " - " + description.value());
        }

        Collection<String> completions(CommandCompletions completions, BukkitCommandIssuer issuer, int index) {
            var completion = method.getAnnotation(CommandCompletion.class);
            var entries = completion == null ? new String[0] : completion.value().split(" ");
            return index < entries.length ? completions.of(entries[index], issuer) : List.of();
        }
    }
}
