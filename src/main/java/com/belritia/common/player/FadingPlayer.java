/*
 * Fades a MediaPlayer's volume between silence and the current music-stream volume, using one
 * fade-in and one fade-out ValueAnimator. fade() sets the target state, cancels the opposite
 * animator if it is running, and builds a fresh animator. That animator's VolumeUpdateListener
 * sets the volume on each frame, and its FadeListener starts, pauses or rewinds the player and
 * updates the shared state field. The listeners read and write that package-visible state, and
 * isPlaying and refreshVolume check it before touching the player.
 */
package com.belritia.common.player;

import android.animation.ValueAnimator;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.animation.LinearInterpolator;

public class FadingPlayer {

    final MediaPlayer mediaPlayer;
    PlayerState state;

    private ValueAnimator fadeInAnimator;
    private ValueAnimator fadeOutAnimator;
    private AudioManager audioManager;

    public FadingPlayer(MediaPlayer mediaPlayer, AudioManager audioManager) {
        this.audioManager = audioManager;
        this.mediaPlayer = mediaPlayer;
        if (!mediaPlayer.isPlaying() ) {mediaPlayer.setVolume(0f,0f);}
        // state is still null here, so both placeholders are zero-length fade-out animators; they
        // let fade() call isRunning without a null check.
        this.fadeInAnimator = createFadeAnimator(state,0);
        this.fadeOutAnimator = createFadeAnimator(state,0);
    }

    private ValueAnimator createFadeAnimator(PlayerState state, int duration) {
        ValueAnimator animator;
        // The end volume is captured once per animator: with stream volume 10 of max 15, a fade-in
        // runs from 0 to about 0.667.
        float AudioSystemVolume = getSystemVolume();
        if (state == PlayerState.FADE_IN) {
            animator = ValueAnimator.ofFloat(0.0f, AudioSystemVolume);
        } else {
            animator = ValueAnimator.ofFloat(AudioSystemVolume, 0.0f);
        }
        animator.setTarget(mediaPlayer);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(duration);
        animator.addUpdateListener(new VolumeUpdateListener(this));
        animator.addListener(new FadeListener(this,state));
        return animator;
    }

    public void fade(PlayerState targetState, int duration) {
        // Any target other than FADE_IN takes the fade-out path.
        this.setState(targetState);
        if ( state == PlayerState.FADE_IN) {
            if (fadeOutAnimator.isRunning()) {
                // Cancelling also runs the old animator's end listener, so a cancelled fade-out
                // pauses and rewinds the player before the new fade-in starts it.
                fadeOutAnimator.cancel();
            }
            fadeInAnimator = createFadeAnimator(state,duration);
            fadeInAnimator.start();
        } else {
            if (fadeInAnimator.isRunning()) {
                fadeInAnimator.cancel();
            }
            fadeOutAnimator = createFadeAnimator(state,duration);
            fadeOutAnimator.start();
        }
    }

    public int getPosition(){return mediaPlayer.getCurrentPosition();}

    public float getSystemVolume(){
        // Casting before dividing keeps the fraction; integer division would give 0 for any volume
        // below the maximum.
        return ((float)audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)) /
                       audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    public int getDuration(){ return mediaPlayer.getDuration();}

    public PlayerState getState(){return state;}

    public boolean isPlaying(){
        try{
            // Returns true only while state is PLAYING and the player itself is playing, so a
            // player in mid-fade counts as not playing.
            if (mediaPlayer!=null && state==PlayerState.PLAYING){
                synchronized (mediaPlayer){return mediaPlayer!=null && mediaPlayer.isPlaying();}
            }
        }catch (NullPointerException e){/*ignore*/}

    return false;}


    public void setState(PlayerState state){this.state=state;}

    public void refreshVolume(){
        try{
            if (mediaPlayer!=null && state!=PlayerState.RELEASED){
                float volume = getSystemVolume();
                mediaPlayer.setVolume(volume,volume);
            }
        }catch (IllegalStateException e){/*ignore*/}

    }
}
