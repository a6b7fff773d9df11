/*
 * Sets both channel volumes of a prepared MediaPlayer to 0; preparePlayer2 installs it on
 * mediaPlayer2.
 */
package com.belritia.common.player;

import android.media.MediaPlayer;

class SecondaryMuteListener implements MediaPlayer.OnPreparedListener {

    SecondaryMuteListener(SoundPlayerController owner) {

    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        mediaPlayer.setVolume(0, 0);
    }
}
