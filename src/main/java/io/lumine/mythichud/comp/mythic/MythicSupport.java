/*
 * Collects, from every pack the Mythic pack manager holds, that pack's MythicHUD folder when it
 * exists as a directory.
 */
package io.lumine.mythichud.comp.mythic;

import com.google.common.collect.Lists;

import io.lumine.mythic.api.packs.Pack;
import io.lumine.mythic.bukkit.MythicBukkit;
import io.lumine.mythichud.api.MythicHUD;

import java.io.File;
import java.util.Collection;

public class MythicSupport {

    private MythicHUD plugin;

    public MythicSupport(MythicHUD plugin) {
        this.plugin = plugin;
    }

    public Collection<File> getPackHUDFolders() {
        var folders = Lists.<File>newArrayList();
        for (Pack pack : MythicBukkit.inst().getPackManager().getPacks()) {
            var folder = pack.getPackFolder("MythicHUD");
            // A missing folder or a plain file with that name is skipped, so the returned list can
            // be empty.
            if (!folder.exists() || !folder.isDirectory()) continue;
            folders.add(folder);
        }
        return folders;
    }

}
