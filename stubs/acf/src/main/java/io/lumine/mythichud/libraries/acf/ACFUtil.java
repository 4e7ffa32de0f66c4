// Stand-in for the Aikar command framework (see README): its string helper.
package io.lumine.mythichud.libraries.acf;

import java.util.Collection;

public final class ACFUtil {

    private ACFUtil() {
    }

    public static String join(Collection<String> parts, String separator) {
        return String.join(separator, parts);
    }
}
