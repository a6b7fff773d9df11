/*
 * Sets both channel volumes of a prepared MediaPlayer to 0; preparePlayer1 installs it on
 * mediaPlayer1.
 */
package com.belritia.common.player;

import android.media.MediaPlayer;

class PrimaryMuteListener implements MediaPlayer.OnPreparedListener {

    PrimaryMuteListener(SoundPlayerController owner) {

    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        mediaPlayer.setVolume(0, 0);
    }
}
