// Stand-in for the CraftBukkit runtime (see README): starts the stand-in Paper server in the working directory.
package org.bukkit.craftbukkit;

import java.io.File;
import org.bukkit.craftbukkit.v1_19_R3.CraftServer;

public final class Main {
    public static void main(String[] args) throws Exception {
        long start = System.nanoTime();
        Thread.currentThread().setName("Server thread");
        new CraftServer(new File("").getAbsoluteFile()).run(start);
        System.exit(0);
    }
}
