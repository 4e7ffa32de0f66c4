// Stand-in for the Bukkit API (see README): help topics by name.
package org.bukkit.help;

import java.util.Collection;

public interface HelpMap {
    /** The topic named exactly so, or "/" + name; null if none. */
    HelpTopic getHelpTopic(String topicName);

    Collection<HelpTopic> getHelpTopics();

    void addTopic(HelpTopic topic);
}
