/*
 * Gives field descriptions a reflective reader: getReflectedType looks the field up on the target
 * class by the name that mapping(isMapped) picks, makes it accessible and caches it, and get then
 * reads that field from a handle.
 */
package io.lumine.mythichud.natives.reflection;

import com.google.common.collect.Maps;

import java.lang.reflect.Field;
import java.util.Map;

import javax.annotation.Nullable;

@SuppressWarnings("unchecked")
public interface FieldMapping extends ReflectionMapping<Field> {
    @Override
    default Field getReflectedType(boolean isMapped) {
        // The cache key is the mapping alone, so the Field resolved on the first call is reused by
        // every later call whatever isMapped they pass. If the lookup throws, ConcurrentHashMap
        // stores nothing and the next call retries.
        return Cache.FIELD_MAPPINGS.computeIfAbsent(this, it -> {
            try {
                final Field field = it.targetClass().getDeclaredField(
                        it.mapping(isMapped)
                );

                field.setAccessible(true);

                return field;
            } catch (NoSuchFieldException e) {
                throw new RuntimeException(e);
            }
        });
    }

    @Nullable
    @Override
    default <T> T get(Object handle, boolean isMapped) {
        try {
            // Unchecked cast to the caller's T; a wrong T surfaces as a ClassCastException at the
            // call site.
            return (T) getReflectedType(isMapped).get(handle);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    class Cache {
        private Cache() {
        }

        protected static final Map<FieldMapping, Field> FIELD_MAPPINGS = Maps.newConcurrentMap();
    }
}
