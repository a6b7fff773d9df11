/*
 * Re-enables scale button index of the listener's host when run; ScaleButtonClickListener posts
 * one per button 1000 ms after disabling it.
 */
package com.belritia.common.player;

class ButtonEnabler implements Runnable {
    final ScaleButtonClickListener parent;
    final int index;

    ButtonEnabler(ScaleButtonClickListener parent, int index) {
        this.parent = parent;
        this.index = index;
    }

    @Override
    public void run() {
        parent.host.scaleButtons[index].setEnabled(true);
    }
}
