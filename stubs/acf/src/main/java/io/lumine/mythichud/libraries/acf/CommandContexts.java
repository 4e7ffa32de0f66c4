// Stand-in for the Aikar command framework (see README): turns arguments into parameter values by type.
package io.lumine.mythichud.libraries.acf;

import java.util.HashMap;
import java.util.Map;

public class CommandContexts {

    private final Map<Class<?>, ContextResolver<?>> resolvers = new HashMap<>();

    /**
     * Only String, int, Integer and String[] are resolved in this stub, whereas ACF also registers
     * resolvers for other types such as double and boolean.
     */
    CommandContexts() {
        registerContext(String.class, CommandExecutionContext::popFirstArg);
        registerContext(int.class, CommandContexts::number);
        registerContext(Integer.class, CommandContexts::number);
        // A String[] (or String...) parameter takes every argument left.
        registerContext(String[].class, context -> {
            var rest = context.args.toArray(new String[0]);
            context.args.clear();
            return rest;
        });
    }

    public <T> void registerContext(Class<T> type, ContextResolver<T> resolver) {
        resolvers.put(type, resolver);
    }

    Object resolve(Class<?> type, CommandExecutionContext context) {
        var resolver = resolvers.get(type);
        if (resolver == null) {
            throw new IllegalStateException("No context registered for " + type.getName());
        }
        return resolver.getContext(context);
    }

    private static Integer number(CommandExecutionContext context) {
        try {
            int value = Integer.parseInt(context.getFirstArg());
            context.popFirstArg();
            return value;
        } catch (NumberFormatException e) {
            throw new InvalidCommandArgument("Must be a number: " + context.getFirstArg());
        }
    }

    @FunctionalInterface
    public interface ContextResolver<T> {
        T getContext(CommandExecutionContext context);
    }
}
