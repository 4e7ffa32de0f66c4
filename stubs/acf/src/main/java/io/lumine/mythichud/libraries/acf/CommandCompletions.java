// Stand-in for the Aikar command framework (see README): the named tab completions ("@id").
package io.lumine.mythichud.libraries.acf;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommandCompletions {

    private final Map<String, CommandCompletionHandler> handlers = new HashMap<>();

    CommandCompletions() {
    }

    public void registerCompletion(String id, CommandCompletionHandler handler) {
        handlers.put(id, handler);
    }

    /**
     * Completions of one @CommandCompletion entry: "@id" asks the registered handler (an unknown
     * id gives none), a plain word completes to itself.
     */
    Collection<String> of(String entry, BukkitCommandIssuer issuer) {
        if (!entry.startsWith("@")) {
            return List.of(entry);
        }
        var handler = handlers.get(entry.substring(1));
        return handler == null ? List.of() : handler.getCompletions(issuer);
    }

    @FunctionalInterface
    public interface CommandCompletionHandler {
        Collection<String> getCompletions(BukkitCommandIssuer issuer);
    }
}
