/*
 * Handles the volume up and down buttons: it steps the music stream by one level within 0 to 15
 * and updates the controller's volume, its label and playback.
 */
package com.belritia.common.player;

import android.media.AudioManager;
import android.view.View;

class VolumeClickListener
        implements View.OnClickListener {
    final PlayerController controller;

    VolumeClickListener(PlayerController controller) {
        this.controller = controller;
    }

    /**
     * The new value and the bounds come from the current level of the music stream. Example:
     * stream at 8, down gives 7.
     */
    public void onClick(View view) {
        int n = this.controller.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        this.controller.volume = n;
        // Down needs a level of 1 to 15 and up 0 to 14, so a step never leaves 0 to 15. A click at
        // a bound, or from another view, changes nothing.
        if (this.controller.volume >= 1 && this.controller.volume <= 15 && view == this.controller.volumeDownButton) {
            this.controller.volume = n - 1;
        } else if (this.controller.volume >= 0 && this.controller.volume <= 14 && view == this.controller.volumeUpButton) {
            this.controller.volume = n + 1;
        }
        if (n != this.controller.volume) {
            this.controller.volumeText.setText(String.valueOf(this.controller.volume));
            this.controller.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, this.controller.volume, 0);
            this.controller.refreshPlayback();
        }
    }
}
