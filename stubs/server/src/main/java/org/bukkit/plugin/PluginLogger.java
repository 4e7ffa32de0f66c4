// Stand-in for the Bukkit API (see README): a plug-in's logger, prefixing "[Name] ".
package org.bukkit.plugin;

import java.util.logging.LogRecord;
import java.util.logging.Logger;

public class PluginLogger extends Logger {
    private final String prefix;

    public PluginLogger(Plugin plugin) {
        super(plugin.getClass().getCanonicalName(), null);
        prefix = "[" + plugin.getDescription().getName() + "] ";
        setParent(Logger.getLogger(""));
    }

    @Override
    public void log(LogRecord logRecord) {
        logRecord.setMessage(prefix + logRecord.getMessage());
        super.log(logRecord);
    }
}
