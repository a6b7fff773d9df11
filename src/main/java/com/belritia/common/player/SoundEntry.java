package com.belritia.common.player;

/**
 * Plain holder: name and path are kept as given, and flag stores the sound_playing argument.
 */
public class SoundEntry {
    public SoundEntry(int sound_id, String sound_name, String sound_path, boolean sound_playing) {
        name = sound_name;
        path = sound_path;
        flag = sound_playing;
    }

    String name;
    String path;
    boolean flag;
}
