/*
 * Re-enables note view index of the listener's host when run, skipping an empty slot;
 * NoteClickListener posts one per key 500 ms after disabling it.
 */
package com.belritia.common.player;

class EnableButtonRunnable implements Runnable {

    final NoteClickListener host;
    final int index;

    EnableButtonRunnable(NoteClickListener host, int index) {
        this.host = host;
        this.index = index;
    }

    @Override
    public void run() {
        if (host.host.noteViews[index] != null) {
            host.host.noteViews[index].setEnabled(true);
        }
    }
}
