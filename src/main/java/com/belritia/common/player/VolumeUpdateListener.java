/*
 * Applies each animated float from a fade animator as both the left and right volume of the
 * FadingPlayer's MediaPlayer. It skips a released player and drops any exception the player
 * throws.
 */
package com.belritia.common.player;

import android.animation.ValueAnimator;

class VolumeUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final FadingPlayer fadingPlayer;

    VolumeUpdateListener(FadingPlayer fadingPlayer) {this.fadingPlayer = fadingPlayer;}

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        try {
            float value = (float) animator.getAnimatedValue();
            if (fadingPlayer.mediaPlayer != null && fadingPlayer.state != PlayerState.RELEASED){
                fadingPlayer.mediaPlayer.setVolume(value, value);
            }
        } catch (Exception e) {
            //ignore
        }
    }
}
