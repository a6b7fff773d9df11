/*
 * Switches preset when a preset button is tapped. The Integer tag indexes presetButtons, and a tag
 * equal to AppConfig.counter is ignored. Otherwise the button bounces for 800 ms, setPreset runs
 * with false, and highlightPresetButtons redraws the set.
 */
package com.belritia.common.player;

import android.animation.ObjectAnimator;
import android.view.View;

import com.belritia.common.AppConfig;

class SelectButtonClickListener implements View.OnClickListener {
    final PlayerController host;

    SelectButtonClickListener(PlayerController host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        // Change preset on preset button click:

        int selectedPreset = (Integer) v.getTag();
        if (AppConfig.counter == selectedPreset) {
            return;
        }
        ObjectAnimator.ofFloat(host.presetButtons[selectedPreset], "scaleX", 1, 1.07f, 1.02f, 1).setDuration(800).start();
        ObjectAnimator.ofFloat(host.presetButtons[selectedPreset], "scaleY", 1, 1.07f, 1.02f, 1).setDuration(800).start();

        host.setPreset(selectedPreset, false);
        host.highlightPresetButtons();
    }
}
