// Stand-in for the Bukkit API (see README): something that carries a data container.
package org.bukkit.persistence;

public interface PersistentDataHolder {
    PersistentDataContainer getPersistentDataContainer();
}
