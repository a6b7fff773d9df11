/*
 * Moves the host's noteIndex by a fixed step for six buttons: stopButton, nextButton and
 * previousButton subtract 6, 2 and 1, while pauseButton, repeatButton and loopButton add 6, 2 and
 * 1. While locked it only shows lockedMessage.
 */
package com.belritia.common.player;

import android.view.View;

import com.belritia.common.PrefKeys;

class NavigationClickListener implements View.OnClickListener {
    final PlayerController host;

    NavigationClickListener(PlayerController host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        // Navigation buttons:

        if (host.locked) {
            host.postNote(PrefKeys.lockedMessage);
            return;
        }
        if ((v == host.stopButton) || (v == host.nextButton) || (v == host.previousButton)) {
            if (v == host.stopButton) {
                host.setNoteIndex(host.noteIndex - 6);
            } else if (v == host.nextButton) {
                host.setNoteIndex(host.noteIndex - 2);
            } else if (v == host.previousButton) {
                host.setNoteIndex(host.noteIndex - 1);
            }
            // Clamping returns early, so the button is not disabled: noteIndex 3 with stopButton
            // gives -3, stored as 0.
            if (host.noteIndex < 0) {
                host.setNoteIndex(0);
                return;
            }
        } else if ((v == host.pauseButton) || (v == host.repeatButton) || (v == host.loopButton)) {
            if (v == host.pauseButton) {
                host.setNoteIndex(host.noteIndex + 6);
            } else if (v == host.repeatButton) {
                host.setNoteIndex(host.noteIndex + 2);
            } else if (v == host.loopButton) {
                host.setNoteIndex(host.noteIndex + 1);
            }
            if (host.noteIndex > host.scale.getOffsetTable().length - 1) {
                host.setNoteIndex(host.scale.getOffsetTable().length - 1);
                return;
            }
        }
        // Any other view, and each in-range step, disables the clicked view for 200 ms through
        // ViewEnabler.
        v.setEnabled(false);
        v.postDelayed(new ViewEnabler(this, v), 200);
    }
}
