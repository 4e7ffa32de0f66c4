/*
 * Declares one method through which an implementer hands out a MessageKey.
 */
package io.lumine.mythichud.libraries.locales;

public interface MessageKeyProvider {

    MessageKey getMessageKey();

}
