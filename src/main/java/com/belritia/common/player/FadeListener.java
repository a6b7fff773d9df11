/*
 * Drives a FadingPlayer's state and playback from the start and end of a fade animation. A fade-in
 * starts the player if needed and ends in PLAYING. Any other target ends in STOPPED, with the
 * player paused, muted and rewound.
 */
package com.belritia.common.player;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class FadeListener extends AnimatorListenerAdapter {

    final FadingPlayer fadingPlayer;
    final PlayerState targetState;

    FadeListener(FadingPlayer fadingPlayer, PlayerState endState) {
        this.fadingPlayer = fadingPlayer;
        this. targetState = endState;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (targetState == PlayerState.FADE_IN){
            fadingPlayer.state=PlayerState.PLAYING;
        } else {
            fadingPlayer.state=PlayerState.STOPPED;
            try {
                // Pausing, muting and seeking to 0 make the next fade-in start from the beginning
                // in silence. Exceptions from a player in the wrong state are dropped; state is
                // already STOPPED by then.
                fadingPlayer.mediaPlayer.pause();
                fadingPlayer.mediaPlayer.setVolume(0f, 0f);
                fadingPlayer.mediaPlayer.seekTo(0);
            }catch (Exception e){ /*ignore*/ }
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {
        if (targetState == PlayerState.FADE_IN){
            fadingPlayer.state=PlayerState.FADE_IN;
            if(!fadingPlayer.mediaPlayer.isPlaying()){
                fadingPlayer.mediaPlayer.start();
            }
        } else {
            fadingPlayer.state=PlayerState.FADE_OUT;
        }
    }
}
