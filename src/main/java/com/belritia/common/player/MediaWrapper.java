/*
 * Keeps two process-wide SoundPlayerController slots, primary and secondary, each with a static
 * on/off flag, and switches them through the static toggle. Instances only create those
 * controllers through initPrimary and initSecondary, handing over their PlayerController, and
 * later release them or refresh their volumes. Because the slots are static, a later init replaces
 * the controller for every wrapper. toggle expects the matching slot to be initialized first.
 */
package com.belritia.common.player;

import android.media.AudioManager;

import com.belritia.common.util.AppLog;

public class MediaWrapper {
    private static SoundPlayerController primary;
    private static SoundPlayerController secondary;
    static boolean primaryActive;
    static boolean secondaryActive;
    private PlayerController controller;

    public MediaWrapper(PlayerController controller) {
        this.controller = controller;
    }
    public static boolean isPrimaryActive() {
        return primaryActive;
    }
    public static boolean isSecondaryActive() {
        return secondaryActive;
    }

    /**
     * Flips the flag for player 1, or the secondary flag for any other number, though only 1 and 2
     * reach a controller. If the flag is now on, the controller is stopped and then restarted; if
     * it is off, it is only stopped. The fade is long when duration exceeds 500 ms. Example:
     * toggle(1, 700) with primary off turns it on, calls stopChecker(true), then startChecker().
     */
    public static void toggle(int playerNumber, long duration) {
        boolean longFade;
        if (duration > 500L) {
            longFade = true;
        } else {
            longFade = false;
        }
        if (playerNumber == 1) {
            primaryActive = !primaryActive;
        } else {
            secondaryActive = !secondaryActive;
        }
        if (MediaWrapper.primaryActive && playerNumber == 1
                || MediaWrapper.secondaryActive && playerNumber == 2) {
            if (playerNumber == 1) {
                primary.stopChecker(longFade);
            } else {
                secondary.stopChecker(longFade);
            }
            if (playerNumber == 1) {
                primary.startChecker();
            } else {
                secondary.startChecker();
            }
            return;
        }
        if (!MediaWrapper.primaryActive && playerNumber == 1
                || !MediaWrapper.secondaryActive && playerNumber == 2) {
            if (playerNumber == 1) {
                primary.stopChecker(longFade);
            } else {
                secondary.stopChecker(longFade);
            }
            return;
        }
    }

    public void initPrimary(AudioManager audioManager, String path) {
        primary = new SoundPlayerController(this.controller, audioManager, path);
    }

    public void initSecondary(AudioManager audioManager, String path) {
        secondary = new SoundPlayerController(this.controller, audioManager, path);
    }

    /**
     * Primary is released before secondary inside one try. An IllegalStateException from either is
     * logged, and if primary throws, secondary is not released.
     */
    public void release() {
        try {
            if (primary != null) {
                primary.releasePlayers();
            }
            if (secondary != null) {
                secondary.releasePlayers();
            }
        } catch (IllegalStateException exception) {
            AppLog.errorWithThrowable("MpWrapper", "release: ", exception);
        }
    }

    /**
     * Refreshes only players that have been created.
     */
    public void refreshVolumes() {
        if (primary != null) {
            primary.refreshVolumes();
        }
        if (secondary != null) {
            secondary.refreshVolumes();
        }
    }

}
