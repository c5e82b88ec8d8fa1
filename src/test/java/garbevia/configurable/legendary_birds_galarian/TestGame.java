package garbevia.configurable.legendary_birds_galarian;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

import net.minecraft.client.main.Main;

/** Starts the game as the README's start command does, in the tests' game folder, and reads what it prints. */
public final class TestGame {
    /**
     * Resolved once, when the class loads, against the working directory, which is the tests' game
     * folder.
     */
    public static final Path SPAWNS = Path.of("config", ConfigBootstrap.MOD_ID, "cobblemon").toAbsolutePath();

    private final ByteArrayOutputStream output = new ByteArrayOutputStream();
    public final Main main;

    public TestGame(int height) throws Exception {
        // The width is always 427, so screen centres are at x 213; only the height varies per
        // test.
        main = new Main(427, height, new PrintStream(output, true, StandardCharsets.UTF_8));
    }

    public static void clean() throws IOException {
        if (Files.exists(Path.of("config"))) {
            try (Stream<Path> paths = Files.walk(Path.of("config"))) {
                // Reverse order deletes files before their folders, since Files.delete fails on a
                // folder that is not empty.
                for (Path path : paths.sorted(Comparator.reverseOrder()).toList()) {
                    Files.delete(path);
                }
            }
        }
    }

    /** Passes the input lines, then returns what was printed meanwhile and the current screen. */
    public String input(String... lines) {
        // Cleared first, so the result holds only what this call printed.
        output.reset();
        for (String line : lines) {
            main.input(line);
        }
        main.printScreen();
        return output.toString(StandardCharsets.UTF_8);
    }

    public static String read(String file) throws IOException {
        return Files.readString(SPAWNS.resolve(file));
    }

    public static void write(String file, String text) throws IOException {
        Files.writeString(SPAWNS.resolve(file), text);
    }
}
