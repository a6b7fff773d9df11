/*
 * Loops one audio file by alternating two MediaPlayers wrapped as FadingPlayers. The constructor
 * prepares the first player at once and the second after a delay. startChecker then starts a
 * PlayerThread whose handler performs fades; once it is ready, a CheckerThread starts playback and
 * asks for crossfades near the end of the playing copy. stopChecker sends a stop fade and later
 * quits that thread and releases both players through StopCheckerRunnable. startChecker needs
 * player1 set, since the CheckerThread constructor reads its duration.
 */
package com.belritia.common.player;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;

import com.belritia.common.MyApplication;
import com.belritia.common.util.AppLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Controller για την αναπαραγωση επικαλυπτομενων τραγουδιων χωρις κοψιμο κατα το loop
 *
 */
public class SoundPlayerController {
    private PlayerController host;
    private AudioManager audioManager;
    /**
     * The media player
     */
    public MediaPlayer mediaPlayer1;
    public MediaPlayer mediaPlayer2;
    FadingPlayer player1;
    FadingPlayer player2;
    /**
     * Message arg1 codes that CheckerThread sends and PlayerMessageHandler matches; the five
     * values must stay distinct.
     */
    int playOneCode = 1;
    int switchToTwoCode = 12;
    int switchToOneCode = 21;
    int stopAllCode = 0;
    int stopAllSlowCode = -1;
    /**
     * Set by startChecker and cleared by stopChecker and by the stop messages; a null checker
     * makes stopChecker do nothing.
     */
    CheckerThread checker;
    PlayerThread playerThread;
    String path;

    /**
     * Fade lengths come from preferences fin, fout, finC, foutC and foutStop, with defaults 250,
     * 250, 300, 500 and 600. finC also delays the second player's preparation, foutC becomes the
     * checker's offset, and foutStop, doubled, becomes the release delay.
     */
    int fadeInDuration;
    int fadeOutDuration;
    int fadeInCrossDuration;
    int fadeOutCrossDuration;
    int fadeOutStopDuration;

    public SoundPlayerController(PlayerController host, AudioManager audioManager, String path) {
        this.host= host;
        this.audioManager = audioManager;
        this.path = path;

        this.fadeInDuration = MyApplication.getInstance().getPreferences().getInt("fin", 250);
        this.fadeOutDuration = MyApplication.getInstance().getPreferences().getInt("fout", 250);
        this.fadeInCrossDuration = MyApplication.getInstance().getPreferences().getInt("finC", 300);
        this.fadeOutCrossDuration = MyApplication.getInstance().getPreferences().getInt("foutC", 500);
        this.fadeOutStopDuration = MyApplication.getInstance().getPreferences().getInt("foutStop", 600);
        try {
            // preparePlayer1 prepares synchronously, so the constructor blocks until the first
            // file is ready.
            preparePlayer1(path);

            // SecondPlayerPrepareTask runs fadeInCrossDuration later, 300 ms by default. On
            // IOException nothing is posted.
            host.handler.postDelayed(new SecondPlayerPrepareTask(this, path), fadeInCrossDuration);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * On API 19 and up, sets STREAM_MUSIC and uses reflection to build a SubtitleController with
     * null time provider and listener. It replaces that controller's mHandler with a new Handler
     * and attaches it through setSubtitleAnchor with a null anchor. Any Exception is logged and
     * the player is returned anyway.
     */
    static MediaPlayer createPlayer(Context context) {
        MediaPlayer mp = new MediaPlayer();

        if (Build.VERSION.SDK_INT >= 19) {
            try {
                mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
                Class<?> cMiTimeProvider = Class.forName("android.media.MediaTimeProvider");
                Class<?> cSubtitleController = Class.forName("android.media.SubtitleController");
                Class<?> iSubtitleControllerAnchor = Class.forName("android.media.SubtitleController$Anchor");
                Class<?> iSubtitleControllerListener = Class.forName("android.media.SubtitleController$Listener");

                Constructor<?> constructor = cSubtitleController.getConstructor(new Class[]{Context.class, cMiTimeProvider, iSubtitleControllerListener});

                Object subtitleInstance = constructor.newInstance(context, null, null);

                Field f = cSubtitleController.getDeclaredField("mHandler");

                f.setAccessible(true);
                try {
                    // new Handler() binds to the calling thread's Looper and throws when there is
                    // none; that RuntimeException skips the inner catch and is logged by the outer
                    // one, after finally restores accessibility.
                    f.set(subtitleInstance, new Handler());
                } catch (IllegalAccessException e) {
                    return mp;
                } finally {
                    f.setAccessible(false);
                }

                Method setsubtitleanchor = mp.getClass().getMethod("setSubtitleAnchor", cSubtitleController, iSubtitleControllerAnchor);
                setsubtitleanchor.invoke(mp, subtitleInstance, null);
            } catch (Exception e) {
                AppLog.error("MediaPlayer", "MediaPlayer: " + e);
            }
        }
        return mp;
    }
    /**
     * @return the player1
     */
    public FadingPlayer getPlayer1() {
        return player1;
    }

    /**
     * @return the player2
     */
    public FadingPlayer getPlayer2() {
        return player2;
    }

    public void releasePlayers() {
        // Each FadingPlayer is marked RELEASED before its MediaPlayer stops and is released;
        // MediaPlayer.stop can throw IllegalStateException, which StopCheckerRunnable catches.
        if (mediaPlayer1 != null) {
            if (player1 != null) {
                player1.setState(PlayerState.RELEASED);
            }
            mediaPlayer1.stop();
            mediaPlayer1.release();
        }
        mediaPlayer1 = null;

        if (mediaPlayer2 != null) {
            if (player2 != null) {
                player2.setState(PlayerState.RELEASED);
            }
            mediaPlayer2.stop();
            mediaPlayer2.release();
        }
        mediaPlayer2 = null;
    }

    /**
     * Prepares and initialize the first MediaPlayer
     *
     * @throws IOException
     */
    public void preparePlayer1(String path) throws IOException {

        mediaPlayer1 = createPlayer(host.context);
        File mp3File = new File(path);

        // When the file is absent only a log line is written: no exception is thrown and player1
        // keeps its earlier value.
        if (mp3File.exists()) {
            FileInputStream inputStream = new FileInputStream(mp3File);
            try {
                mediaPlayer1.setDataSource(inputStream.getFD());
            } finally {
                // The descriptor may be closed once setDataSource returns or throws.
                inputStream.close();
            }

            // Synchronous operation. ** Blocks **
            mediaPlayer1.prepare();

            // Set the mute listener
            mediaPlayer1.setOnPreparedListener(new PrimaryMuteListener(this));

            // Set the listener to report in the console:
            mediaPlayer1.setOnErrorListener(new Player1ErrorListener(this));
            // Init the player abstraction
            player1 = new FadingPlayer(mediaPlayer1, audioManager );
        } else {
            AppLog.error("err", "err");
        }
    }

    public void preparePlayer2(String path) throws IOException {
        mediaPlayer2 = createPlayer(host.context);

        // There is no existence check here: a missing file throws FileNotFoundException to the
        // caller.
        FileInputStream fIn = new FileInputStream(path);
        try {
            mediaPlayer2.setDataSource(fIn.getFD());
        } finally {
            fIn.close();
        }
        // Synchronous operation. ** Blocks **
        mediaPlayer2.prepare();

        // Set the mute listener
        mediaPlayer2.setOnPreparedListener(new SecondaryMuteListener(this));

        // Set the listener to report in the console:
        mediaPlayer2.setOnErrorListener(new Player2ErrorListener(this));

        // Init the player abstraction
        player2 = new FadingPlayer(mediaPlayer2, audioManager);
    }

    public void startChecker() {
        // The offset is fadeOutCrossDuration, so with the default 500 crossfades are requested
        // while 531 to 749 ms remain.
        checker = new CheckerThread(this, fadeOutCrossDuration);
        playerThread = new PlayerThread(this, new CheckerReadyCallback(this));
        playerThread.start();
    }

    public void stopChecker(Boolean stopSlow) {
        if (checker == null) {
            return;
        }
        checker.stopChecking(stopSlow);
        // Cleared here so a second call returns early instead of stopping again.
        checker = null;
        try {
            // Waits fadeOutStopDuration twice over, 1200 ms by default and longer than either
            // default stop fade, before StopCheckerRunnable quits the player thread and releases
            // the players; a missing playerThread or handler is only logged.
            playerThread.handler.postDelayed(new StopCheckerRunnable(this), fadeOutStopDuration * 2);
        } catch (Exception e) {
            AppLog.errorWithThrowable("TwoMpWrapper", "stopCheckerThread: ", e);
        }
    }

    public void refreshVolumes() {
        if (player1 != null) {
            player1.refreshVolume();
        }
        if (player2 != null) {
            player2.refreshVolume();
        }
    }
}
