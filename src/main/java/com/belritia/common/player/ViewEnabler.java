/*
 * Re-enables the given view when run; NavigationClickListener posts it 200 ms after disabling the
 * clicked button.
 */
package com.belritia.common.player;

import android.view.View;

class ViewEnabler implements Runnable {
    final View view;

    ViewEnabler(NavigationClickListener navigationClickListener, View view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.setEnabled(true);
    }
}
