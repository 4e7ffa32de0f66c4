/*
 * Describes a member to find by reflection: a target class plus two names, one of which
 * mapping(isMapped) picks. The one-argument get takes the mode from the running plugin's natives
 * handler, so callers need not pass it.
 */
package io.lumine.mythichud.natives.reflection;

import io.lumine.mythichud.api.MythicHUD;

import java.lang.reflect.AccessibleObject;

interface ReflectionMapping<R extends AccessibleObject> {

    Class<?> targetClass();

    String obfuscatedName();

    String mappedName();

    default String mapping(boolean isMapped) {
        return isMapped ? mappedName() : obfuscatedName();
    }

    R getReflectedType(boolean isMapped);

    <T> T get(Object handle, boolean isMapped);

    default <T> T get(Object handle) {
        return get(handle, MythicHUD.getInstance().natives().isMapped());
    }
}
