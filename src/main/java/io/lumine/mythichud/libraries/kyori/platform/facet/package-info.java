/**
 * Marks the whole facet package as internal API, not for outside use.
 */
@ApiStatus.Internal
package io.lumine.mythichud.libraries.kyori.platform.facet;

import org.jetbrains.annotations.ApiStatus;
