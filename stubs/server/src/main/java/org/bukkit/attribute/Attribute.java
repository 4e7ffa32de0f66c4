// Stand-in for the Bukkit API (see README): the attributes the plug-in reads.
package org.bukkit.attribute;

public enum Attribute {
    GENERIC_MAX_HEALTH, GENERIC_ARMOR
}
