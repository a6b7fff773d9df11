/*
 * Posted on the player thread by stopChecker: quits that thread's looper, which stops after this
 * run returns, then releases both players, logging any IllegalStateException.
 */
package com.belritia.common.player;

import com.belritia.common.util.AppLog;

class StopCheckerRunnable implements Runnable {
    final SoundPlayerController owner;

    StopCheckerRunnable(SoundPlayerController owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.playerThread.quitLooper();
        try {
            owner.releasePlayers();
        } catch (IllegalStateException e) {
            AppLog.errorWithThrowable("TwoMpWrapper", "stopCheckerThread run: ", e);
        }
    }
}
