/*
 * On a MediaPlayer error, logs the controller's path with what and extra and marks player1 ERROR;
 * returning false means MediaPlayer then calls its completion listener, if one is set.
 */
package com.belritia.common.player;

import android.media.MediaPlayer;

import com.belritia.common.util.AppLog;

class Player1ErrorListener implements MediaPlayer.OnErrorListener {
    final SoundPlayerController owner;

    Player1ErrorListener(SoundPlayerController owner) {
        this.owner = owner;
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        AppLog.error("MpWrap", "mp1 error @ " + owner.path + " : " + what + " " + extra);
        owner.player1.setState(PlayerState.ERROR);
        return false;
    }
}
