/*
 * Called once by PlayerThread after its message handler exists and before its loop starts.
 */
package com.belritia.common.player;

public interface ReadyCallback {
    void onReady();
}
