/*
 * Runnable that re-enables the view it was built with, for posting after a delay.
 */
package com.belritia.analogion.service;

import android.view.View;

class EnableViewRunnable implements Runnable {
    final View view;

    EnableViewRunnable(View.OnClickListener onClickListener, View v) {
        this.view = v;
    }

    @Override
    public void run() {
        this.view.setEnabled(true);
    }
}
