/*
 * Enables every non-null note view and clears its temporary-note flag; unlike
 * DisableAllButtonsRunnable it does not null-check the noteViews array itself, so that array must
 * exist.
 */
package com.belritia.common.player;

class ButtonsResetRunnable implements Runnable {
    final PlayerController host;

    ButtonsResetRunnable(PlayerController host) {
        this.host = host;
    }

    @Override
    public void run() {
        for (int i = 0; i < host.noteViews.length; i++) {
            if (host.noteViews[i] != null) {
                host.noteViews[i].setEnabled(true);
                host.noteViews[i].setIsTmpNoteView(false);
            }
        }
    }
}
