/*
 * Tests the music key against track files in the game directory. A local track plays and then
 * stops. A stop that arrives while the track is still decoding stays silent. The checks also cover
 * the empty-folder message, mp3 and flac tracks in the versions folder, and a broken file. Answers
 * come from a separate music thread, so press polls the log while ticking instead of reading the
 * result at once.
 */
package com.pridatec.academycity;

import static com.pridatec.academycity.TestGame.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;

import com.pridatec.academycity.client.music.MusicManager;

import org.junit.jupiter.api.Test;
import standin.Game;

class MusicTest {

    /** Presses the music key and waits (ticking) for the music thread's answer. */
    static String press() throws InterruptedException {
        // Remembers the log size so only lines written after this press are searched.
        int from = Game.log.size();
        run("press key.keyboard.semicolon");
        // Up to 250 rounds of a 20 ms sleep plus a tick give the music thread about five seconds
        // to answer before "no answer" is returned.
        for (int i = 0; i < 250; i++) {
            // 13 is the length of "[action bar] ", so only the message text is returned.
            for (String l : Game.log.subList(from, Game.log.size())) if (l.startsWith("[action bar] ")) return l.substring(13);
            Thread.sleep(20);
            run("tick");
        }
        return "no answer";
    }

    /**
     * Copies a bundled test track from the classpath into dir under a new name, overwriting any
     * earlier copy, and returns its path.
     */
    static Path put(String track, Path dir, String name) throws Exception {
        Files.createDirectories(dir);
        try (InputStream in = MusicTest.class.getResourceAsStream("/music/" + track)) {
            Files.copy(in, dir.resolve(name), StandardCopyOption.REPLACE_EXISTING);
        }
        return dir.resolve(name);
    }

    @Test
    void playsALocalTrackAndStopsIt() throws Exception {
        TestGame.choose("Teleporter");
        Path wav = put("tone.wav", TestGame.gameDir.resolve("music"), "tone.wav");
        assertTrue(press().equals("Now playing: tone.wav"));
        assertTrue(press().equals("Music stopped"));
        // Deletes the track so the next test starts with an empty music folder.
        Files.delete(wav);
    }

    @Test
    void stoppedWhileDecodingStaysSilent() throws Exception {
        TestGame.choose("Teleporter");
        Path wav = put("tone.wav", TestGame.gameDir.resolve("music"), "tone.wav");
        // Reads the private MUSIC_THREAD executor by reflection so the test can queue its own
        // tasks on it.
        Field field = MusicManager.class.getDeclaredField("MUSIC_THREAD");
        field.setAccessible(true);
        ExecutorService musicThread = (ExecutorService) field.get(null);
        // Holds the music thread, so the track is still decoding when the second press stops it.
        CountDownLatch decoding = new CountDownLatch(1);
        musicThread.submit(() -> { decoding.await(); return null; });
        run("press key.keyboard.semicolon", "press key.keyboard.semicolon");
        // Releases the blocking task, then waits on a no-op submitted after the decode, so the
        // cancelled decode has run before the log is read.
        decoding.countDown();
        musicThread.submit(() -> { }).get();
        // The stop message must be the only output; a "Now playing" from the cancelled decode
        // would show up here.
        assertEquals(List.of("[action bar] Music stopped"), run("tick 2"));
        assertTrue(press().equals("Now playing: tone.wav"));
        assertTrue(press().equals("Music stopped"));
        Files.delete(wav);
    }

    @Test
    void noMusicMessageDecodersAndBrokenFiles() throws Exception {
        TestGame.choose("Teleporter");
        Path music = TestGame.gameDir.resolve("music");
        // With no track present, the message names the searched music folder and the three
        // accepted extensions.
        assertTrue(press().equals("No music files (.mp3, .flac, .wav) in " + music));

        // Tracks in the versions/1.20.1/music folder are found as well; each format is played,
        // stopped and removed in turn.
        Path versionMusic = TestGame.gameDir.resolve("versions/1.20.1/music");
        for (String track : new String[]{"tone.mp3", "tone.flac"}) {
            Path p = put(track, versionMusic, track);
            assertTrue(press().equals("Now playing: " + track));
            assertTrue(press().equals("Music stopped"));
            Files.delete(p);
        }

        // A wav copied under an .mp3 name cannot be decoded; the second press gives the same
        // error, so the failure left nothing playing to stop.
        Path broken = put("tone.wav", music, "broken.mp3");
        assertTrue(press().equals("This music file could not be played"));
        assertTrue(press().equals("This music file could not be played"));
        Files.delete(broken);
    }
}
