/*
 * Click listener that hides its target with GONE when it is visible and otherwise shows it, so
 * INVISIBLE also becomes visible.
 */
package com.belritia.common.player;

import android.view.View;

class VisibilityToggleListener implements View.OnClickListener {
    final View target;

    VisibilityToggleListener(PlayerController ctrl, View target) {
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        if (this.target.getVisibility() == View.VISIBLE) {
            this.target.setVisibility(View.GONE);
        } else {
            this.target.setVisibility(View.VISIBLE);
        }
    }
}
