/*
 * Lifecycle and fade states that FadingPlayer and its listeners switch between.
 */
package com.belritia.common.player;

public enum PlayerState {
    FADE_IN, FADE_OUT, PLAYING, STOPPED, ERROR, PREPARING, RELEASED
}
