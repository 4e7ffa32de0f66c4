// Stand-in for the Aikar command framework (see README): the arguments left while resolving parameters.
package io.lumine.mythichud.libraries.acf;

import java.util.List;

public class CommandExecutionContext {

    final List<String> args;

    CommandExecutionContext(List<String> args) {
        this.args = args;
    }

    /**
     * The next argument, or null when none is left.
     */
    public String getFirstArg() {
        return args.isEmpty() ? null : args.get(0);
    }

    public String popFirstArg() {
        return args.isEmpty() ? null : args.remove(0);
    }
}
