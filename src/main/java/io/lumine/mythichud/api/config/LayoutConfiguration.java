/*
 * Supplies the configured default layout names as strings.
 */
package io.lumine.mythichud.api.config;

import java.util.List;

public interface LayoutConfiguration {
    List<String> defaultLayouts();
}
