/*
 * Hosts a Looper: run prepares it, builds the PlayerMessageHandler, calls the callback once, then
 * loops until quitLooper ends it from this same thread.
 */
package com.belritia.common.player;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;

class PlayerThread extends Thread {
    public ReadyCallback callback;
    public Handler handler;
    final SoundPlayerController owner;

    public PlayerThread(SoundPlayerController owner, ReadyCallback callback) {
        super();
        this.owner = owner;
        this.callback = callback;
    }

    public void quitLooper() {
        Looper.myLooper().quit();
    }

    @SuppressLint("HandlerLeak")
    @Override
    public void run() {
        Looper.prepare();

        // Created before onReady because the callback leads to messages sent through this handler.
        handler = new PlayerMessageHandler(this);

        callback.onReady();

        Looper.loop();
    }
}
