package io.lumine.mythichud;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;
import java.util.regex.Pattern;

/**
 * Runs the stand-in server in its own process with the built plug-in jar in its plugins folder,
 * as the README's start command does, and reads what it prints.
 */
public final class ServerProcess implements AutoCloseable {
    private static final Duration TIMEOUT = Duration.ofSeconds(30);

    private final Process process;
    private final PrintWriter console;
    private final List<String> lines = new ArrayList<>();
    private int mark;

    private ServerProcess(Path folder, String... properties) throws IOException {
        final List<String> command = new ArrayList<>(List.of(Path.of(System.getProperty("java.home"), "bin", "java").toString()));
        for (String property : properties) command.add("-D" + property);
        command.addAll(List.of("-jar", System.getProperty("server.jar")));
        this.process = new ProcessBuilder(command).directory(folder.toFile()).redirectErrorStream(true).start();
        this.console = new PrintWriter(process.getOutputStream(), true, StandardCharsets.UTF_8);
        final Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8))) {
                String line;
                while ((line = in.readLine()) != null) {
                    synchronized (lines) {
                        lines.add(line);
                        lines.notifyAll();
                    }
                }
            } catch (IOException ignored) {
            }
        });
        reader.setDaemon(true);
        reader.start();
    }

    /**
     * A new server folder holding the plug-in jar; the server is started with start().
     */
    public static Path folder() throws IOException {
        final Path folder = Files.createTempDirectory("server");
        Files.createDirectories(folder.resolve("plugins"));
        Files.copy(Path.of(System.getProperty("plugin.jar")), folder.resolve("plugins/MythicHUD.jar"));
        return folder;
    }

    /**
     * Starts the server in the folder with the given system properties and waits until it is up.
     */
    public static ServerProcess start(Path folder, String... properties) throws IOException {
        final ServerProcess server = new ServerProcess(folder, properties);
        server.expect("Done \\(");
        return server;
    }

    /**
     * Sends a console line; later expectations only look at what is printed after it.
     */
    public void run(String line) {
        synchronized (lines) {
            mark = lines.size();
        }
        console.println(line);
    }

    /**
     * Waits for a line after the last run() that contains a match of the pattern, and returns it.
     */
    public String expect(String regex) {
        final Pattern pattern = Pattern.compile(regex);
        return expect(line -> pattern.matcher(line).find(), regex);
    }

    /**
     * Waits for a HUD bar name sent to the player after the last run() whose JSON passes the test,
     * and returns the JSON.
     */
    public String hud(String player, Predicate<String> test) {
        final String prefix = "[client " + player + "] bossbar name ";
        final String line = expect(l -> l.startsWith(prefix) && test.test(l.substring(prefix.length() + 37)), "HUD of " + player);
        return line.substring(prefix.length() + 37);
    }

    /**
     * The player's boss bars, top to bottom, each as "uuid name".
     */
    public List<String> bars(String player) {
        run("bars " + player);
        final String prefix = "[client " + player + "] ";
        final String head = expect("^" + Pattern.quote(prefix) + "bars \\d+$");
        final int count = Integer.parseInt(head.substring(head.lastIndexOf(' ') + 1));
        final List<String> bars = new ArrayList<>();
        for (int index = 1; index <= count; index++) {
            bars.add(expect("^" + Pattern.quote(prefix) + "  " + index + " ").substring(prefix.length() + 3 + String.valueOf(index).length()));
        }
        return bars;
    }

    private String expect(Predicate<String> test, String what) {
        final long end = System.nanoTime() + TIMEOUT.toNanos();
        synchronized (lines) {
            for (int index = mark; ; index++) {
                while (index >= lines.size()) {
                    final long left = end - System.nanoTime();
                    if (left <= 0) throw new AssertionError("No line matching '" + what + "' in:\n" + String.join("\n", lines));
                    try {
                        lines.wait(TimeUnit.NANOSECONDS.toMillis(left) + 1);
                    } catch (InterruptedException e) {
                        throw new AssertionError(e);
                    }
                }
                if (test.test(lines.get(index))) return lines.get(index);
            }
        }
    }

    /**
     * Everything printed so far.
     */
    public String output() {
        synchronized (lines) {
            return String.join("\n", lines);
        }
    }

    @Override
    public void close() throws InterruptedException {
        console.println("stop");
        if (!process.waitFor(20, TimeUnit.SECONDS)) process.destroyForcibly();
    }
}
