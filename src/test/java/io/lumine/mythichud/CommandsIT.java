/*
 * Integration tests that start a server process, run console commands, and check each player's HUD
 * JSON against a predicate passed to hud. Each test takes a new folder from ServerProcess.folder
 * and closes the process with try-with-resources. expect matches a regex against the output, so
 * literal brackets and parentheses are escaped. Steps within a test depend on their order, because
 * each one builds on the state the earlier commands left.
 */
package io.lumine.mythichud;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * The /mythichud command as the console and players run it.
 */
class CommandsIT {
    /**
     * Layout font keys as they appear in the HUD JSON; whether a key is present shows whether that
     * layout is drawn.
     */
    private static final String DEFAULT = "mythichud:layout/default/";
    private static final String LEVEL = "mythichud:layout/level/";

    @Test
    void layoutsAreKeptPerPlayerAcrossRejoinAndReload() throws Exception {
        try (var server = ServerProcess.start(ServerProcess.folder())) {
            server.run("join Steve");
            server.hud("Steve", json -> json.contains(DEFAULT));
            server.run("join Alex");
            server.hud("Alex", json -> json.contains(DEFAULT));
            // "*" reaches both joined players, and neither shows level yet, so both are counted.
            server.run("mythichud layout add * level");
            server.expect("\\[HUD\\] Added layout level for 2 player\\(s\\).");
            server.hud("Alex", json -> json.contains(LEVEL) && json.contains(DEFAULT));
            server.run("mythichud layout remove Steve default");
            server.expect("\\[HUD\\] Removed layout default for 1 player\\(s\\).");
            server.hud("Steve", json -> json.contains(LEVEL) && !json.contains(DEFAULT));
            // Removing the same layout again changes nothing, so the count is 0.
            server.run("mythichud layout remove Steve default");
            server.expect("\\[HUD\\] Removed layout default for 0 player\\(s\\).");

            // Rejoining checks that the removal lasts into a new session for the same name, and
            // the reload below checks that it lasts through re-reading the files.
            server.run("quit Steve");
            server.run("join Steve");
            server.hud("Steve", json -> json.contains(LEVEL) && !json.contains(DEFAULT));
            server.run("mythichud reload");
            server.expect("\\[HUD\\] Reloaded the configuration.");
            // Alex already shows level, so adding it again counts 0.
            server.run("mythichud layout add Alex level");
            server.expect("for 0 player\\(s\\)");
            server.hud("Steve", json -> json.contains(LEVEL) && !json.contains(DEFAULT));

            // Resetting default clears the removal, and because reset also reloads layouts, the
            // default layout shows again at once.
            server.run("mythichud layout reset Steve default");
            server.expect("\\[HUD\\] Reset layout default for 1 player\\(s\\).");
            server.hud("Steve", json -> json.contains(DEFAULT));
            // level was turned on by command rather than as a default, so resetting it turns it
            // off.
            server.run("mythichud layout reset Steve level");
            server.hud("Steve", json -> json.contains(DEFAULT) && !json.contains(LEVEL));
        }
    }

    @Test
    void popupsShowArgumentsOnceEachAndExpire() throws Exception {
        try (var server = ServerProcess.start(ServerProcess.folder())) {
            server.run("join Steve");
            server.hud("Steve", json -> json.contains(DEFAULT));
            // 100 ticks keeps this Hello on screen while the next two sends arrive.
            server.run("mythichud popup send Steve message 100 Hello");
            server.expect("\\[HUD\\] Sent popup message to Steve.");
            server.hud("Steve", json -> json.contains("\"text\":\"Hello\""));
            server.run("mythichud popup send Steve message 20 Hello");
            server.run("mythichud popup send Steve message 20 World");
            final String both = server.hud("Steve", json -> json.contains("\"text\":\"World\""));
            // require-unique drops the second Hello
            assertTrue(both.indexOf("\"text\":\"Hello\"") == both.lastIndexOf("\"text\":\"Hello\""), both);
            // The 20-tick World entry expires before the 100-tick Hello; after that Hello also
            // expires and only the default layout is left.
            server.hud("Steve", json -> json.contains("\"text\":\"Hello\"") && !json.contains("\"text\":\"World\""));
            server.hud("Steve", json -> !json.contains("\"text\":\"Hello\"") && json.contains(DEFAULT));
        }
    }

    @Test
    void helpCompletionsPermissionsAndBadArguments() throws Exception {
        try (var server = ServerProcess.start(ServerProcess.folder())) {
            server.run("join Steve");
            server.run("help mythichud");
            // help lists each subcommand with the usage set by its @Syntax.
            server.expect("/mythichud popup send <player> <popup> <ticks> \\[args...\\]");
            server.run("mythichud");
            server.expect("/mythichud layout reset <player\\|\\*> <layout>");
            // The trailing space asks for completions of the next, still empty argument; the
            // holder completions list each online player and "*".
            server.run("tab console mythichud layout add ");
            server.expect("Completions: Steve, \\*$");
            server.run("tab console mythichud layout add Steve ");
            // The regex accepts the two layouts in either order.
            server.expect("Completions: (default, level|level, default)$");
            server.run("tab console mythichud popup send Steve ");
            server.expect("Completions: message$");

            // Bob never joined, so his name fails holder conversion before any command method
            // runs.
            server.run("mythichud layout add Bob default");
            server.expect("Invalid hud holder specified.");
            server.run("mythichud layout add Steve nothing");
            server.expect("Invalid layout specified.");
            server.run("mythichud popup send Steve nothing 20");
            server.expect("Invalid popup specified.");

            // Steve is refused until opped; after that he gets the same reload reply in chat that
            // the console gets.
            server.run("as Steve mythichud reload");
            server.expect("\\[client Steve\\] chat I'm sorry, but you do not have permission");
            server.run("op Steve");
            server.run("as Steve mythichud reload");
            server.expect("\\[client Steve\\] chat \\[HUD\\] Reloaded the configuration.");
            // Checking the whole output at the end means an exception at any step fails the test.
            assertFalse(server.output().contains("Exception"), server.output());
        }
    }
}
