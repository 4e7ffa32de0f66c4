// Stand-in for the Mythic plug-in's API (see README): the plug-in instance and its pack manager.
package io.lumine.mythic.bukkit;

import io.lumine.mythic.api.packs.Pack;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.craftbukkit.v1_19_R3.CraftServer;

public final class MythicBukkit {
    private static final MythicBukkit INSTANCE = new MythicBukkit();
    private final PackManager packManager = new PackManager();

    private MythicBukkit() {
    }

    public static MythicBukkit inst() {
        return INSTANCE;
    }

    public PackManager getPackManager() {
        return packManager;
    }

    public static final class PackManager {
        /** Every folder in plugins/MythicMobs/packs, read now. */
        public Collection<Pack> getPacks() {
            File root = new File(((CraftServer) Bukkit.getServer()).pluginsFolder(), "MythicMobs/packs");
            File[] folders = root.listFiles(File::isDirectory);
            List<Pack> packs = new ArrayList<>();
            if (folders != null) {
                Arrays.sort(folders);
                for (File folder : folders) {
                    packs.add(new Pack(folder));
                }
            }
            return packs;
        }
    }
}
