// Stand-in for the CraftBukkit runtime (see README): a data container in memory; values are copied in and out.
package org.bukkit.craftbukkit.v1_19_R3.persistence;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import org.bukkit.NamespacedKey;
import org.bukkit.persistence.PersistentDataAdapterContext;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;

public final class CraftPersistentDataContainer implements PersistentDataContainer, PersistentDataAdapterContext {
    private final Map<NamespacedKey, Object> values = new LinkedHashMap<>();

    @Override
    public <T, Z> void set(NamespacedKey key, PersistentDataType<T, Z> type, Z value) {
        Object primitive = copy(type.toPrimitive(value, this));
        synchronized (this) {
            values.put(key, primitive);
        }
    }

    @Override
    public synchronized <T, Z> boolean has(NamespacedKey key, PersistentDataType<T, Z> type) {
        return type.getPrimitiveType().isInstance(values.get(key));
    }

    @Override
    public <T, Z> Z get(NamespacedKey key, PersistentDataType<T, Z> type) {
        Object value;
        synchronized (this) {
            value = values.get(key);
        }
        if (value == null) return null;
        if (!type.getPrimitiveType().isInstance(value)) {
            throw new IllegalArgumentException("The found tag instance (" + value.getClass().getSimpleName()
                    + ") cannot store " + type.getPrimitiveType().getSimpleName());
        }
        return type.fromPrimitive(type.getPrimitiveType().cast(copy(value)), this);
    }

    @Override
    public <T, Z> Z getOrDefault(NamespacedKey key, PersistentDataType<T, Z> type, Z defaultValue) {
        // A value stored under another primitive type gives the default here; CraftBukkit's
        // getOrDefault calls get directly, so it throws IllegalArgumentException for that value.
        Z value = has(key, type) ? get(key, type) : null;
        return value != null ? value : defaultValue;
    }

    @Override
    public synchronized Set<NamespacedKey> getKeys() {
        return new LinkedHashSet<>(values.keySet());
    }

    @Override
    public synchronized void remove(NamespacedKey key) {
        values.remove(key);
    }

    @Override
    public synchronized boolean isEmpty() {
        return values.isEmpty();
    }

    @Override
    public PersistentDataAdapterContext getAdapterContext() {
        return this;
    }

    @Override
    public PersistentDataContainer newPersistentDataContainer() {
        return new CraftPersistentDataContainer();
    }

    private static Object copy(Object value) {
        if (value instanceof CraftPersistentDataContainer container) {
            var copy = new CraftPersistentDataContainer();
            synchronized (container) {
                container.values.forEach((k, v) -> copy.values.put(k, copy(v)));
            }
            return copy;
        }
        if (value instanceof byte[] array) return array.clone();
        if (value instanceof int[] array) return array.clone();
        if (value instanceof long[] array) return array.clone();
        return value;
    }
}
