// Stand-in for the Aikar command framework's locales (see README): a message key.
package io.lumine.mythichud.libraries.locales;

public final class MessageKey {

    private final String key;

    private MessageKey(String key) {
        this.key = key;
    }

    public static MessageKey of(String key) {
        return new MessageKey(key);
    }

    public String getKey() {
        return key;
    }
}
