package com.belritia.common.player;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.belritia.AppRunner;
import com.belritia.analogion.service.ServiceFloating;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Rules the player jobs rest on: the pitch table and the crossfade switch window. */
@RunWith(RobolectricTestRunner.class)
public class PlayerRulesTest {

    @Test
    public void scaleTableHas73RowsFromMinus36ToPlus36WrappedInto72() {
        ScaleTable major = new ScaleTable(10);
        String[] names = major.getNoteNames();
        int[][] rows = major.getOffsetTable();
        assertEquals(73, names.length);
        assertEquals(73, rows.length);
        assertArrayEquals(new String[]{"-36", "-10", "-09", "-01", "00", "+01", "+09", "+10", "+36"},
                new String[]{names[0], names[26], names[27], names[35], names[36], names[37], names[45], names[46], names[72]});
        // -36 and +36 are the same position mod 72, so the top row equals the bottom one (not zeros).
        assertArrayEquals(new int[]{36, 48, 60, 66, 0, 6, 18, 24, 30}, rows[72]);
        assertArrayEquals(rows[0], rows[72]);
        assertArrayEquals(new int[]{10, 22, 34, 40, 46, 52, 64, 70, 4}, rows[46]);
        // An unused degree stays -1 in every row; its label is the one the keys and decryption skip.
        ScaleTable chromatic = new ScaleTable(1);
        assertEquals(-1, chromatic.getOffsetTable()[72][4]);
        assertEquals("0-1", chromatic.getCellLabel(0, 7));
    }

    @Test
    public void checkerSwitchesPlayersOnlyInsideThresholdPlus30To250BeforeTheEnd() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ServiceFloating service = OpenPlayer.open(false);
        PlayerController host = OpenPlayer.controller(service);
        SoundPlayerController owner = new SoundPlayerController(host, host.audioManager, service.getCacheDir() + "/Parse/00.dac");
        AppRunner.skip(400); // the second copy is prepared after the crossfade's 300 ms
        List<Integer> sent = new ArrayList<>();
        owner.playerThread = new PlayerThread(owner, null);
        owner.playerThread.handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                sent.add(msg.arg1);
            }
        };
        owner.mediaPlayer1.start();
        owner.player1.setState(PlayerState.PLAYING);
        // threshold 500, duration 1000: remaining 600 switches; 530 and 750 (the bounds) do not.
        assertEquals(owner.switchToTwoCode, check(owner, owner.mediaPlayer1, 400, sent));
        assertEquals(-1, check(owner, owner.mediaPlayer1, 470, sent));
        assertEquals(-1, check(owner, owner.mediaPlayer1, 250, sent));

        owner.player1.setState(PlayerState.STOPPED);
        owner.mediaPlayer2.start();
        owner.player2.setState(PlayerState.PLAYING);
        assertEquals(owner.switchToOneCode, check(owner, owner.mediaPlayer2, 400, sent));
    }

    /** Runs a checker over the playing copy at the given position; returns the switch code sent, or -1. */
    private static int check(SoundPlayerController owner, android.media.MediaPlayer playing, int position,
                             List<Integer> sent) throws InterruptedException {
        shadowOf(playing).setCurrentPosition(position);
        sent.clear();
        CheckerThread checker = new CheckerThread(owner, 500);
        checker.start();
        Thread.sleep(60);
        checker.stopChecking(false);
        checker.join();
        AppRunner.skip(0);
        int code = -1;
        for (int arg : sent) if (arg != owner.stopAllCode) code = arg;
        return code;
    }
}
