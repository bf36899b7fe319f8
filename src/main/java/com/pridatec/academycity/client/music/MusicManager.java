/*
 * Plays a randomly chosen local audio file through Java Sound, looped, at a fixed volume
 * independent of the game's own sound. toggle is the entry point: it either stops the current
 * track or scans the per-version and game-dir music folders, picks one file and hands decoding to
 * a single daemon thread. play decodes MP3 and FLAC to 16-bit PCM through the SPI providers, loads
 * the track into a Clip and swaps it in under the class lock that stop also holds, so clip and
 * playing change together across the two threads. Status messages are posted back onto the client
 * thread.
 */
package com.pridatec.academycity.client.music;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Stream;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.FloatControl;
import javax.sound.sampled.spi.FormatConversionProvider;

import javazoom.spi.mpeg.sampled.convert.MpegFormatConversionProvider;
import javazoom.spi.mpeg.sampled.file.MpegAudioFileReader;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2561;
import net.minecraft.class_310;

import org.jflac.sound.spi.FlacAudioFileReader;
import org.jflac.sound.spi.FlacFormatConversionProvider;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 本地音乐播放器。直接用 Java Sound 播放，音量独立于 MC。
 * 扫描音乐目录，随机挑一首，循环播放。再次切换时停止。
 */
@Environment(EnvType.CLIENT)
public final class MusicManager {

    private static final Logger LOGGER = LoggerFactory.getLogger("academycity-music");

    /** 当前播放的 Clip，为空表示没在播 */
    private static Clip clip;
    /** 是否处于播放意图（含正在异步启动），用于切换 */
    private static boolean playing = false;
    private static final Random RANDOM = new Random();
    /** 解码+起播放到单线程，避免阻塞客户端线程 */
    private static final ExecutorService MUSIC_THREAD =
            Executors.newSingleThreadExecutor(r -> {
                Thread t = new Thread(r, "academycity-music");
                // Daemon, so a queued or running decode does not keep the JVM alive when the game
                // exits.
                t.setDaemon(true);
                return t;
            });

    private MusicManager() {}

    private static Path musicDir() {
        return FabricLoader.getInstance().getGameDir().resolve("music");
    }

    /** 启动时确保目录存在 */
    public static void init() {
        try {
            // Failure is ignored; scanning later simply finds nothing in a missing folder.
            Files.createDirectories(musicDir());
        } catch (IOException ignored) {}
    }

    public static void toggle() {
        // While a track plays or is still decoding, the same call stops it instead of starting
        // another.
        if (playing) {
            stop();
            return;
        }
        List<Path> files = scanMusicFiles();
        if (files.isEmpty()) {
            sendMessage(class_2561.method_43469("message.academycity.no_music", musicDir().toString()));
            return;
        }
        // Uniform pick over every found file; the list is non-empty here, so nextInt gets a
        // positive bound.
        final Path file = files.get(RANDOM.nextInt(files.size()));
        playing = true; // 先置位，防止解码期间重复触发
        MUSIC_THREAD.submit(() -> play(file));
    }

    /** 在音乐线程中解码并播放（音频解码较重，不能在 MC 客户端线程做） */
    private static void play(Path file) {
        try {
            Clip newClip = AudioSystem.getClip();
            try (AudioInputStream in = openDecoded(file)) { // try-with-resources：关闭底层文件句柄
                newClip.open(in); // 完全读入内存
            }
            // Fixed 60 percent, which setVolume turns into about -4.4 dB.
            setVolume(newClip, 60);
            // stop holds the same lock, so a track stopped while it was decoding is closed unplayed.
            synchronized (MusicManager.class) {
                if (!playing) { newClip.close(); return; }
                newClip.loop(Clip.LOOP_CONTINUOUSLY);
                // 换入新 clip，释放旧的（防 handle 泄漏）
                Clip old = clip;
                clip = newClip;
                if (old != null) old.close();
                newClip.start();
            }
            sendMessage(class_2561.method_43469("message.academycity.music_playing", file.getFileName()));
        } catch (Exception e) {
            LOGGER.error("音乐解码/播放失败: {}", file.toAbsolutePath(), e);
            // Clearing playing lets the next toggle start a fresh pick rather than calling stop.
            playing = false;
            sendMessage(class_2561.method_43471("message.academycity.music_failed"));
        }
    }

    /**
     * 打开音频流。MP3/FLAC 用 javazoom/jflac spi 解码成 PCM；其他用 JDK 自带。
     * 调用方负责关闭返回的流以释放文件句柄。
     */
    private static AudioInputStream openDecoded(Path file) throws Exception {
        // The decoder is chosen by lowercase extension only; anything other than .mp3 or .flac,
        // such as .wav, goes to the JDK readers.
        String name = file.getFileName().toString().toLowerCase();
        if (name.endsWith(".mp3")) {
            AudioInputStream raw = new MpegAudioFileReader().getAudioInputStream(file.toFile());
            return toPcm(new MpegFormatConversionProvider(), raw);
        }
        if (name.endsWith(".flac")) {
            AudioInputStream raw = new FlacAudioFileReader().getAudioInputStream(file.toFile());
            return toPcm(new FlacFormatConversionProvider(), raw);
        }
        return AudioSystem.getAudioInputStream(file.toFile());
    }

    /** 把 MP3/FLAC 的原生格式流转换为 Clip 可用的 16-bit 线性 PCM */
    private static AudioInputStream toPcm(FormatConversionProvider converter, AudioInputStream raw) {
        AudioFormat base = raw.getFormat();
        // Keeps the source sample rate and channel count with 2 bytes per sample, little-endian,
        // e.g. stereo at 44100 Hz gives 4-byte frames at 44100 frames per second.
        AudioFormat pcm = new AudioFormat(AudioFormat.Encoding.PCM_SIGNED, base.getSampleRate(),
                16, base.getChannels(), base.getChannels() * 2, base.getSampleRate(), false);
        return converter.getAudioInputStream(pcm, raw);
    }

    /**
     * Shares the class lock with the block in play, so a decode finishing at the same moment sees
     * playing false and closes its clip instead of starting it.
     */
    private static synchronized void stop() {
        playing = false;
        Clip old = clip;
        clip = null;
        if (old != null) {
            old.stop();
            old.close();
        }
        sendMessage(class_2561.method_43471("message.academycity.music_stopped"));
    }

    /** 把线性音量 0~100 转为分贝写入 MASTER_GAIN */
    private static void setVolume(Clip c, int percent) {
        try {
            FloatControl gain = (FloatControl) c.getControl(FloatControl.Type.MASTER_GAIN);
            float min = gain.getMinimum();
            float max = gain.getMaximum();
            // Zero or less maps straight to the control's minimum, since log10(0) would be
            // negative infinity.
            if (percent <= 0) {
                gain.setValue(min);
                return;
            }
            // Amplitude ratio to decibels: 100 gives 0 dB, 50 about -6.0 dB, 10 gives -20 dB; the
            // result is clamped to the control's range.
            float db = (float) (20.0 * Math.log10(percent / 100.0));
            gain.setValue(Math.max(min, Math.min(max, db)));
        } catch (IllegalArgumentException ignored) {
            // 不支持 MASTER_GAIN 控制，使用默认音量
        }
    }

    /** 扫描 versions/&lt;版本&gt;/music/ 和游戏目录下 music/，收集 mp3/flac/wav 文件 */
    private static List<Path> scanMusicFiles() {
        List<Path> files = new ArrayList<>();
        Path gameDir = FabricLoader.getInstance().getGameDir();

        // 1. versions/ 下各游戏版本目录
        Path versions = gameDir.resolve("versions");
        // Each subfolder of versions contributes its own music folder; all of them and the
        // game-dir music folder feed one list, with no de-duplication.
        if (Files.isDirectory(versions)) {
            try (Stream<Path> list = Files.list(versions)) {
                list.forEach(v -> {
                    if (Files.isDirectory(v)) collectMusic(v.resolve("music"), files);
                });
            } catch (IOException ignored) {}
        }

        // 2. 游戏目录下 music/
        collectMusic(gameDir.resolve("music"), files);

        return files;
    }

    private static void collectMusic(Path dir, List<Path> out) {
        if (!Files.isDirectory(dir)) return;
        try (Stream<Path> list = Files.list(dir)) {
            list.forEach(p -> {
                String name = p.getFileName().toString().toLowerCase();
                // Only regular files directly in the folder count; subfolders are not searched.
                if (Files.isRegularFile(p)
                        && (name.endsWith(".mp3") || name.endsWith(".flac") || name.endsWith(".wav"))) {
                    out.add(p);
                }
            });
        } catch (IOException ignored) {}
    }

    private static void sendMessage(class_2561 text) {
        class_310 client = class_310.method_1551();
        // With no player the message is dropped; otherwise it is queued onto the client thread,
        // since play calls this from the music thread.
        if (client.field_1724 != null) {
            client.execute(() -> client.field_1724.method_7353(text, true));
        }
    }
}
