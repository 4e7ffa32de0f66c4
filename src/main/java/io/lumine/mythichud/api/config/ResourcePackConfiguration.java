/*
 * Resource pack copy settings: enabled flag, namespace map and nullable path.
 */
package io.lumine.mythichud.api.config;

import java.util.Map;

import org.jetbrains.annotations.Nullable;

public interface ResourcePackConfiguration {
    boolean enabled();
    Map<String, String> namespaces();
    @Nullable String path();
}
