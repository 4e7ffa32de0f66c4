// Stand-in for the Aikar command framework (see README): a rejected argument, answered to the sender.
package io.lumine.mythichud.libraries.acf;

public class InvalidCommandArgument extends RuntimeException {

    public InvalidCommandArgument(String message) {
        super(message);
    }
}
