/*
 * Starts the checker once the player thread reports ready; if checker is null by then, for
 * instance after stopChecker cleared it, the NullPointerException is recorded to Crashlytics and
 * nothing starts.
 */
package com.belritia.common.player;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

class CheckerReadyCallback implements ReadyCallback {
    final SoundPlayerController owner;

    CheckerReadyCallback(SoundPlayerController owner) {
        this.owner = owner;
    }

    @Override
    public void onReady() {
        try {
            owner.checker.startChecking();
        } catch (NullPointerException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }
}
