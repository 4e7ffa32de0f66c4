/*
 * Holds fixed build metadata as constants and a CI flag, and exposes the same details in a
 * placeholder map keyed by placeholder name.
 */
package io.lumine.mythichud;

import java.util.Map;

//@formatter:off
public class BuildInfo {

    public static final String VERSION = "1.1.0-SNAPSHOT";
    public static final String TIMESTAMP = "Fri, 23 Aug 2024 23:35:17 GMT";
    public static final String COMMIT = "604b3b5 change: add additional information when failing to parse placeholders";
    public static final String BRANCH = "master";
    public static final boolean CI = false;
    /**
     * Map.of builds an immutable map whose values are written out again as literals instead of
     * referring to the constants above, so editing a field leaves its map entry unchanged.
     */
    public static final Map<String, String> PLACEHOLDERS = Map.of(
        "plugin_version", "1.1.0-SNAPSHOT",
        "plugin_build_timestamp", "Fri, 23 Aug 2024 23:35:17 GMT",
        "plugin_vcs_commit", "604b3b5 change: add additional information when failing to parse placeholders",
        "plugin_vcs_branch", "master",
        "plugin_build_type", "manually"
    );
}
//@formatter:on
