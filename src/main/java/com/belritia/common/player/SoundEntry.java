package com.belritia.common.player;

/**
 * Plain holder: the sound set's asset folder, its label, and whether it shows the extra buttons.
 */
public class SoundEntry {
    public SoundEntry(int sound_id, String sound_folder, String sound_label, boolean extra_buttons) {
        folder = sound_folder;
        label = sound_label;
        extraButtons = extra_buttons;
    }

    String folder;
    String label;
    boolean extraButtons;
}
