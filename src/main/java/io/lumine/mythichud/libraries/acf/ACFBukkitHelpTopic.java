/*
 * Builds a Bukkit help topic whose full text is the ACF-generated help for a root command.
 */
package io.lumine.mythichud.libraries.acf;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.help.GenericCommandHelpTopic;

public class ACFBukkitHelpTopic extends GenericCommandHelpTopic {
    public ACFBukkitHelpTopic(BukkitCommandManager manager, BukkitRootCommand command) {
        super(command);

        List<String> messages = new ArrayList<>();

        // This console-backed issuer adds each help line to the list instead of sending it. The
        // collected lines are then joined with newlines into fullText.
        BukkitCommandIssuer issuer = new BukkitCommandIssuer(manager, Bukkit.getConsoleSender()) {
            @Override
            public void sendMessageInternal(String message) {
                messages.add(message);
            }
        };
        manager.generateCommandHelp(issuer, command).showHelp(issuer);

        fullText = ACFUtil.join(messages, "\n");
    }
}
