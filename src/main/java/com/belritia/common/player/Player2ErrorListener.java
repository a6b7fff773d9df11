/*
 * Same as the first-player listener but marks player2 ERROR; returning false lets MediaPlayer go
 * on to its completion listener, if one is set.
 */
package com.belritia.common.player;

import android.media.MediaPlayer;

import com.belritia.common.util.AppLog;

class Player2ErrorListener implements MediaPlayer.OnErrorListener {
    final SoundPlayerController owner;

    Player2ErrorListener(SoundPlayerController owner) {
        this.owner = owner;
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        AppLog.error("MpWrap", "mp2 error @ " + owner.path + " : " + what + " " + extra);
        owner.player2.setState(PlayerState.ERROR);
        return false;
    }
}
