/*
 * Declares how HUD holders are reloaded, looked up per player, checked for and listed.
 */
package io.lumine.mythichud.api.manager;

import io.lumine.mythichud.api.HudHolder;
import io.lumine.mythichud.api.MythicHUD;

import java.util.Collection;

import org.bukkit.entity.Player;

public interface HudHolderManager {

    void reload(MythicHUD hud);

    HudHolder getPlayer(Player player);

    boolean hasPlayer(Player player);

    Collection<HudHolder> getHolders();
}
