/*
 * Runs PlayerController's teardown when its fade-out ends. On the MediaWrapper path it releases
 * and stops the players, then drops the handler, the sound bank and each note view, and empties
 * the cache folder. An IllegalStateException is printed and reported to Firebase Crashlytics, and
 * the steps after it are skipped.
 */
package com.belritia.common.player;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.belritia.common.util.AppLog;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

class ReleaseAnimatorListener extends AnimatorListenerAdapter {
    final PlayerController owner;

    ReleaseAnimatorListener(PlayerController owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        AppLog.info("MainPlayer", "destroyAnimator.Start!");
        try {
            if (!owner.useSystemPlayer) {
                owner.mediaWrapper.release();
                owner.stopPlayers(true);
            }
            if (owner.handler != null) {
                owner.handler = null;
            }
            if (owner.soundBank != null) {
                owner.soundBank = null;
            }
            // Each entry is set to null but the array stays, so stopActiveNote's null checks still
            // hold.
            for (int i = 0; i < owner.noteViews.length; ++i) {
                if (owner.noteViews[i] != null) {
                    owner.noteViews[i] = null;
                }
            }
            owner.clearCache();
        } catch (IllegalStateException exception) {
            exception.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(exception);
        }
    }

    @Override
    public void onAnimationStart(Animator animator) {
        super.onAnimationStart(animator);
    }
}
