// Stand-in for the Bukkit API (see README): a living entity (health, air, effects, attributes).
package org.bukkit.entity;

import java.util.Collection;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeInstance;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

/**
 * Declares only a few of the methods of Bukkit's LivingEntity interface.
 */
public interface LivingEntity extends Entity {
    double getHealth();

    void setHealth(double health);

    void damage(double amount);

    double getAbsorptionAmount();

    int getRemainingAir();

    void setRemainingAir(int ticks);

    int getMaximumAir();

    boolean hasPotionEffect(PotionEffectType type);

    boolean addPotionEffect(PotionEffect effect);

    void removePotionEffect(PotionEffectType type);

    Collection<PotionEffect> getActivePotionEffects();

    AttributeInstance getAttribute(Attribute attribute);
}
