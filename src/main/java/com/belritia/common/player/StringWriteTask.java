package com.belritia.common.player;

import java.io.IOException;

class StringWriteTask implements Runnable {

    final SoundPlayerController writer;
    final String text;

    StringWriteTask(SoundPlayerController writer, String text) {
        this.writer = writer;
        this.text = text;
    }

    @Override
    public void run(){
        // An IOException from preparing is only printed, so whoever runs this task gets no failure
        // signal.
        try { writer.preparePlayer2(text);}
        catch (IOException e) {e.printStackTrace();}
    }

}
