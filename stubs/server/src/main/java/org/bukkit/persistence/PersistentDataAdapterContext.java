// Stand-in for the Bukkit API (see README): creates containers for nested values.
package org.bukkit.persistence;

public interface PersistentDataAdapterContext {
    PersistentDataContainer newPersistentDataContainer();
}
