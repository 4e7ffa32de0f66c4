// Stand-in for the Bukkit API (see README): an online player.
package org.bukkit.entity;

public interface Player extends HumanEntity {
    boolean isOnline();

    float getExp();

    void setExp(float exp);

    int getLevel();

    void setLevel(int level);

    int getTotalExperience();

    void setTotalExperience(int exp);

    void giveExp(int amount);

    int getExpToLevel();
}
