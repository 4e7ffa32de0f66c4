/*
 * Registry of shader files under the plugin data folder that can be brought up to date. Each
 * UpdatableFile pairs a version-marker regex and the expected version with exact-line
 * replacements. isOutdated decides whether the copy on disk should be replaced, and replaceLines
 * patches it in place. The static block calls MythicHUD.getInstance(), so the plugin must be
 * available when this class first loads.
 */
package io.lumine.mythichud.api.file;

import io.lumine.mythichud.api.MythicHUD;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class FileVersion {

    /**
     * Keys are Files built from the data folder, and File equality compares pathnames, so lookups
     * hit only for a File whose path is spelled the same way.
     */
    private static final Map<File, UpdatableFile> FILES;

    static {
        FILES = new HashMap<>();
        final UpdatableFile core = new UpdatableFile("pack/minecraft/shaders/core/rendertype_text.vsh",
                Pattern.compile("#define *MH_VERSION *([0-9]*)"),
                3,
                Map.of(
                        "        int layer = 0;", "        float layer = 0.0;"
                ));

        final UpdatableFile modern = new UpdatableFile("pack/mythichud-modern/assets/minecraft/shaders/core/rendertype_text.vsh",
                Pattern.compile("#define *MH_VERSION *([0-9]*)"),
                3,
                Map.of(
                        "        int layer = 0;", "        float layer = 0.0;"
                ));

        FILES.put(core.file, core);
        FILES.put(modern.file, modern);
    }

    private FileVersion() {
    }

    public static boolean has(File file) {
        return FILES.containsKey(file);
    }

    public static UpdatableFile get(File file) {
        return FILES.get(file);
    }

    public static boolean check(File file) {
        return has(file) && get(file).isOutdated();
    }

    public static final class UpdatableFile {
        private final Pattern pattern;
        private final int currentVersion;
        private final File file;
        private final Map<String, String> replacements;

        private UpdatableFile(String filePath, Pattern pattern, int currentVersion, Map<String, String> replacements) {
            this.pattern = pattern;
            this.currentVersion = currentVersion;
            this.file = new File(MythicHUD.getInstance().getDataFolder(), filePath);
            this.replacements = replacements;
        }

        public void replaceLines() throws IOException {
            try {
                if (!FILES.containsKey(this.file)) {
                    return;
                }

                BufferedReader reader = new BufferedReader(new FileReader(this.file));
                String line;
                StringBuilder inputBuffer = new StringBuilder();

                while ((line = reader.readLine()) != null) {
                    // Only exact whole-line matches are replaced, at most one per line: "
                    // int layer = 0;" with exactly those leading spaces becomes the float line,
                    // and any other indentation is kept as is.
                    for (Map.Entry<String, String> entry : this.replacements.entrySet()) {
                        if (line.equals(entry.getKey())) {
                            line = entry.getValue();
                            break;
                        }
                    }

                    inputBuffer.append(line);
                    // Every line is written back ending in '\n', including the last, whatever line
                    // separators the file had.
                    inputBuffer.append('\n');
                }
                reader.close();
                FileOutputStream fileOut = new FileOutputStream(this.file);
                fileOut.write(inputBuffer.toString().getBytes());
                fileOut.close();

            } catch (IOException e) {
                throw new IOException("Problem reading file: " + this.file, e);
            }
        }

        /**
         * The first line that wholly matches the pattern decides. With currentVersion 3, "#define
         * MH_VERSION 2" gives 2 < 3, so the file is outdated, while "#define MH_VERSION 3" is not.
         * A marker with no digits makes parseInt throw NumberFormatException.
         */
        public boolean isOutdated() {
            if (this.file.exists()) {
                final Scanner scanner;
                try {
                    scanner = new Scanner(this.file);
                } catch (FileNotFoundException e) {
                    return false;
                }

                while (scanner.hasNextLine()) {
                    final String line = scanner.nextLine();
                    final Matcher matcher = this.pattern.matcher(line);
                    if (matcher.matches()) {
                        scanner.close();
                        return Integer.parseInt(matcher.group(1)) < this.currentVersion;
                    }
                }

                scanner.close();
                // A file that exists but has no marker line counts as outdated, so it gets
                // replaced.
                return true;
            }

            return false;
        }
    }
}
