/*
 * Switches the selected scale when a scale button is tapped. It disables all scale buttons for
 * 1000 ms, gives the tapped one an 800 ms bounce and the selected drawable, resets the others,
 * then calls applyScale and saves the index under scalePrefKey. While locked it also posts
 * decryptTask to the host's handler.
 */
package com.belritia.common.player;

import android.animation.ObjectAnimator;
import android.view.View;

import com.belritia.common.AppConfig;
import com.belritia.common.ButtonDrawables;
import com.belritia.common.MyApplication;
import com.belritia.common.util.AppLog;

class ScaleButtonClickListener implements View.OnClickListener {
    final PlayerController host;

    ScaleButtonClickListener(PlayerController host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        // Change scale on button click:

        AppLog.error("MainPlayer", "btnScaleButtonClickListener: " + v.getTag());
        // Tags are Integer indexes into scaleButtons and scaleNames. Reselecting the current scale
        // does nothing.
        if (host.selectedIndex == (Integer) v.getTag()) {
            return;
        }
        if (host.locked) {
            host.handler.post(host.decryptTask);
        }
        // Each button's tag must be an Integer; a missing tag fails on unboxing.
        for (int i = 0; i < host.scaleButtons.length; i++) {
            AppLog.info("MainPlayer", "onClick: " + host.scale.scaleNames[(Integer) v.getTag()]);
            host.scaleButtons[i].setEnabled(false);
            host.scaleButtons[i].postDelayed(new ButtonEnabler(this, i), 1000);

            // The inner check always holds here, because selectedIndex changes only inside it, on
            // this single pass.
            if (i == ((Integer) v.getTag())) {
                if (host.selectedIndex != (Integer) v.getTag()) {
                    ObjectAnimator.ofFloat(host.scaleButtons[i], "scaleX", 1, 1.07f, 1.02f, 1).setDuration(800).start();
                    ObjectAnimator.ofFloat(host.scaleButtons[i], "scaleY", 1, 1.07f, 1.02f, 1).setDuration(800).start();

                    host.scaleButtons[i].setBackgroundResource(ButtonDrawables.scaleButtonSelected);
                    host.selectedIndex = (Integer) v.getTag();
                    host.applyScale(host.selectedIndex);
                    MyApplication.getInstance().putIntPref(AppConfig.scalePrefKey, host.selectedIndex);
                }
            } else {
                host.scaleButtons[i].setBackgroundResource(ButtonDrawables.scaleButtonDefault);
            }
        }
    }
}
