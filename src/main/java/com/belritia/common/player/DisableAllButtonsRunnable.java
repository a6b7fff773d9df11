/*
 * Disables every non-null note view and does nothing when noteViews is null; ButtonsResetRunnable
 * turns them back on.
 */
package com.belritia.common.player;

class DisableAllButtonsRunnable implements Runnable {
    final PlayerController host;

    DisableAllButtonsRunnable(PlayerController host) {
        this.host = host;
    }

    @Override
    public void run() {
        if (host.noteViews != null) {
            for (int i = 0; i < host.noteViews.length; i++) {
                if (host.noteViews[i] != null) {
                    host.noteViews[i].setEnabled(false);
                }
            }
        }
    }
}
