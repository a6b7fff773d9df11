/*
 * Does nothing when run, and its constructor ignores the controller passed in.
 */
package com.belritia.common.player;

class IdleRunnable implements Runnable {

    IdleRunnable(PlayerController host) {

    }

    @Override
    public void run() {
    }
}
