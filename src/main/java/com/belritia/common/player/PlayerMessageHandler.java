/*
 * Runs on the player thread and turns each message's arg1 into fades on the controller's two
 * players; arg1 values that match no code are ignored. Any exception, including one from a player
 * that is still null, is logged and the looper keeps running.
 */
package com.belritia.common.player;

import android.os.Handler;
import android.os.Message;

import com.belritia.common.util.AppLog;

class PlayerMessageHandler extends Handler {
    final PlayerThread owner;

    PlayerMessageHandler(PlayerThread owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        try {
            // Message.obtain leaves arg1 at 0, which equals stopAllCode, so a message sent without
            // setting arg1 stops playback.
            if (msg.arg1 == owner.owner.playOneCode) {
                owner.owner.getPlayer1().fade(PlayerState.FADE_IN, owner.owner.fadeInDuration);
            } else if (msg.arg1 == owner.owner.switchToTwoCode) {
                // With default preferences the incoming player fades in over 300 ms while the
                // outgoing one fades out over 500 ms, so the two overlap.
                owner.owner.getPlayer2().fade(PlayerState.FADE_IN, owner.owner.fadeInCrossDuration);
                owner.owner.getPlayer1().fade(PlayerState.FADE_OUT, owner.owner.fadeOutCrossDuration);

            } else if (msg.arg1 == owner.owner.switchToOneCode) {
                owner.owner.getPlayer1().fade(PlayerState.FADE_IN, owner.owner.fadeInCrossDuration);
                owner.owner.getPlayer2().fade(PlayerState.FADE_OUT, owner.owner.fadeOutCrossDuration);

            } else if (msg.arg1 == owner.owner.stopAllCode) {
                // Only players reporting isPlaying are faded; clearing checker afterwards makes a
                // later stopChecker return at once.
                if (owner.owner.getPlayer1().isPlaying()) {
                    owner.owner.getPlayer1().fade(PlayerState.FADE_OUT, owner.owner.fadeOutDuration);
                }
                if (owner.owner.getPlayer2().isPlaying()) {
                    owner.owner.getPlayer2().fade(PlayerState.FADE_OUT, owner.owner.fadeOutDuration);
                }
                owner.owner.checker = null;
            } else if (msg.arg1 == owner.owner.stopAllSlowCode) {
                if (owner.owner.getPlayer1().isPlaying()) {
                    owner.owner.getPlayer1().fade(PlayerState.FADE_OUT, owner.owner.fadeOutStopDuration);
                }
                if (owner.owner.getPlayer2().isPlaying()) {
                    owner.owner.getPlayer2().fade(PlayerState.FADE_OUT, owner.owner.fadeOutStopDuration);
                }
                owner.owner.checker = null;
            }
        } catch (Exception e) {
            AppLog.errorWithThrowable("TwoMpWrapper", "handleMessage: ", e);
        }
    }
}
