package com.pridatec.academycity;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import standin.Game;

/** Boots the stand-in game with the mod as the start command does (once per test class JVM), and drives its actions. */
public final class TestGame {
    public static Path gameDir;

    private TestGame() {}

    public static synchronized void boot() {
        if (gameDir != null) return;
        try {
            gameDir = Files.createTempDirectory("academycity-game");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        Game.out = new java.io.PrintStream(java.io.OutputStream.nullOutputStream());
        Game.boot(gameDir);
    }

    /** A new world with a new player in it (booting the game first if needed). */
    public static void fresh() {
        if (gameDir == null) boot();
        else Game.newWorld();
    }

    /** Fresh, then the first ability chosen on the selection screen. */
    public static void choose(String ability) {
        fresh();
        run("tick 20", "click " + ability);
    }

    /** Runs the actions and returns the lines they printed. */
    public static List<String> run(String... actions) {
        boot();
        int from = Game.log.size();
        for (String a : actions) Game.action(a);
        return List.copyOf(Game.log.subList(from, Game.log.size()));
    }

    /** Draws a frame (one tick) and returns what it showed. */
    public static List<String> frame() {
        return run("frame");
    }

    public static String joined(List<String> lines) {
        return String.join("\n", lines);
    }
}
