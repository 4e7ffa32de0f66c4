// Stand-in for the Bukkit API (see README): the handlers registered for one event type.
package org.bukkit.event;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.RegisteredListener;

public class HandlerList {
    private static final List<HandlerList> ALL = new CopyOnWriteArrayList<>();
    private volatile RegisteredListener[] handlers = new RegisteredListener[0];

    public HandlerList() {
        ALL.add(this);
    }

    /**
     * Adds a listener that is already registered a second time, unlike Bukkit, which throws
     * IllegalStateException.
     */
    public synchronized void register(RegisteredListener listener) {
        var list = new ArrayList<>(List.of(handlers));
        list.add(listener);
        list.sort(Comparator.comparing(RegisteredListener::getPriority));
        handlers = list.toArray(new RegisteredListener[0]);
    }

    public synchronized void unregister(Plugin plugin) {
        handlers = List.of(handlers).stream().filter(l -> l.getPlugin() != plugin).toArray(RegisteredListener[]::new);
    }

    /** Sorted by priority, LOWEST first. */
    public RegisteredListener[] getRegisteredListeners() {
        return handlers;
    }

    public static void unregisterAll(Plugin plugin) {
        ALL.forEach(list -> list.unregister(plugin));
    }
}
