// Stand-in for Minecraft 1.20.1's launcher: starts the stand-in game with the mod, then reads actions from standard input.
package standin;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

public final class Main {
    private Main() {}

    public static void main(String[] args) throws Exception {
        Path gameDir = Path.of("run");
        for (int i = 0; i + 1 < args.length; i++) if (args[i].equals("--gameDir")) gameDir = Path.of(args[i + 1]);
        Game.boot(gameDir);
        Game.show("", "Started: world loaded, player in it. Type actions (status, frame, tick, quit, …).");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) if (!Game.action(line)) break;
        Game.show("", "Stopped.");
        System.exit(0);
    }
}
