// Stand-in for the Mythic plug-in's API (see README): a content pack, a folder under plugins/MythicMobs/packs.
package io.lumine.mythic.api.packs;

import java.io.File;

public class Pack {
    private final File folder;

    public Pack(File folder) {
        this.folder = folder;
    }

    /** The pack's sub-folder of that name (it may not exist). */
    public File getPackFolder(String name) {
        return new File(folder, name);
    }
}
