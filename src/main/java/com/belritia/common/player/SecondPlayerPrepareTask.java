/*
 * A Runnable that asks its SoundPlayerController to prepare the second player from a path. It
 * prints any IOException, since run() cannot throw checked exceptions.
 */
package com.belritia.common.player;

import java.io.IOException;

class SecondPlayerPrepareTask implements Runnable {

    final SoundPlayerController owner;
    final String path;

    SecondPlayerPrepareTask(SoundPlayerController owner, String path) {
        this.owner = owner;
        this.path = path;
    }

    @Override
    public void run(){
        try { owner.preparePlayer2(path);}
        catch (IOException e) {e.printStackTrace();}
    }

}
