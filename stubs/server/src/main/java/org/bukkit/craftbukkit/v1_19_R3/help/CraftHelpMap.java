// Stand-in for the CraftBukkit runtime (see README): help topics by name and the server's "help" command.
package org.bukkit.craftbukkit.v1_19_R3.help;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.help.HelpMap;
import org.bukkit.help.HelpTopic;

public final class CraftHelpMap implements HelpMap {
    private final Map<String, HelpTopic> topics = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

    @Override
    public synchronized HelpTopic getHelpTopic(String topicName) {
        // An empty name finds no index topic here; Bukkit's help map answers an empty name with
        // its default index topic.
        HelpTopic topic = topics.get(topicName);
        return topic != null ? topic : topics.get("/" + topicName);
    }

    @Override
    public synchronized Collection<HelpTopic> getHelpTopics() {
        return List.copyOf(topics.values());
    }

    /** The first topic of a name stays. */
    @Override
    public synchronized void addTopic(HelpTopic topic) {
        topics.putIfAbsent(topic.getName(), topic);
    }

    /** "help": the index of topics; "help <topic>": the topic's full text. */
    public Command helpCommand() {
        return new Command("help", "Shows the help menu", "/help <topic>", List.of("?")) {
            @Override
            public boolean execute(CommandSender sender, String label, String[] args) {
                if (args.length == 0) {
                    sender.sendMessage("--------- Help: Index ---------");
                    getHelpTopics().forEach(topic -> sender.sendMessage(topic.getName() + ": " + topic.getShortText()));
                    return true;
                }
                String name = String.join(" ", args);
                HelpTopic topic = getHelpTopic(name);
                if (topic == null) {
                    sender.sendMessage("No help for " + name);
                    return true;
                }
                sender.sendMessage("--------- Help: " + topic.getName() + " ---------");
                sender.sendMessage(topic.getFullText(sender));
                return true;
            }
        };
    }
}
