/*
 * Does nothing when run; its constructor ignores the controller passed in.
 */
package com.belritia.common.player;

class SilentRunnable implements Runnable {

    SilentRunnable(PlayerController host) {

    }

    @Override
    public void run() {
    }
}
