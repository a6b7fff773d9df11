/*
 * Watches the two looping players from its own thread and asks the player thread, by message, to
 * crossfade before the playing copy ends. startChecking starts the polling loop and then sends
 * playOneCode; stopChecking sends a stop code and ends the loop. Every 10 ms the player in PLAYING
 * state, player1 first, is measured against player1's duration read at construction, which fits
 * because the controller prepares both players from the same path.
 */
package com.belritia.common.player;

import android.os.Message;

import com.belritia.common.util.AppLog;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

class CheckerThread extends Thread {
    /**
     * Volatile because stopChecking clears it from another thread and the loop must see that
     * write.
     */
    private volatile boolean running = true;
    private int threshold;
    private int duration;
    final SoundPlayerController owner;

    public CheckerThread(SoundPlayerController owner, int offsetMillis) {
        super();
        this.owner = owner;
        this.threshold = offsetMillis;
        duration = owner.player1.getDuration();
    }

    public void startChecking() {
        try {
            running = true;
            // A Thread can be started only once, so each CheckerThread serves one start;
            // startChecker builds a new one each time.
            start();

            Message msgStartPlayer1 = Message.obtain();
            msgStartPlayer1.arg1 = owner.playOneCode;
            owner.playerThread.handler.sendMessage(msgStartPlayer1);
        } catch (NullPointerException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            running = false;
        }
    }

    /**
     * With stopSlow true, stopAllSlowCode is sent and fades over fadeOutStopDuration. With false,
     * stopAllCode uses fadeOutDuration. running ends even if sending fails.
     */
    public void stopChecking(Boolean stopSlow) {
        try {
            Message msgStopAll = Message.obtain();
            msgStopAll.arg1 = stopSlow ? owner.stopAllSlowCode : owner.stopAllCode;
            owner.playerThread.handler.sendMessage(msgStopAll);
        } catch (NullPointerException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        running = false;
    }

    @Override
    public void run() {
        while (running) {
            Message msg;
            try {
                // While any player is playing...
                if ((owner.player1 != null && owner.player1.isPlaying()) || (owner.player2 != null && owner.player2.isPlaying())) {
                    // Player 1 is playing
                    if (owner.player1 != null && owner.player1.getState() == PlayerState.PLAYING) {
                        int curPos = owner.player1.getPosition();
                        int remaining = duration - curPos;
                        // Example: duration 10000 and threshold 500 (the foutC default) request a
                        // switch while the position is 9251 to 9469, that is with 531 to 749 ms
                        // left.
                        if (remaining < threshold + 250 && remaining > threshold + 30) {
                            msg = Message.obtain();
                            msg.arg1 = owner.switchToTwoCode;
                            owner.playerThread.handler.sendMessage(msg);
                        }

                    }
                    //Player 2 is playing
                    else if (owner.player2 != null && owner.player2.getState() == PlayerState.PLAYING) {
                        int curPos2 = owner.player2.getPosition();
                        int remaining2 = duration - curPos2;

                        if (remaining2 < threshold + 250 && remaining2 > threshold + 30) {
                            //Switch to player 1 for overlap
                            msg = Message.obtain();
                            msg.arg1 = owner.switchToOneCode;
                            owner.playerThread.handler.sendMessage(msg);
                        }
                    }
                }
                sleep(10);
            } catch (InterruptedException e) {
                AppLog.error("TwoMpWrapper", "InterruptedException: " + e);
            } catch (Exception e) {
                AppLog.error("TwoMpWrapper", "Exception: " + e);
            }
        }
    }
}
