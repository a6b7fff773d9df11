/*
 * Click listener that sets its target view to GONE on each click, hiding it and freeing its layout
 * space.
 */
package com.belritia.common.player;

import android.view.View;

class HideClickListener
        implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        this.target.setVisibility(View.GONE);
    }

    final View target;

    HideClickListener(PlayerController ctrl, View target) {
        this.target = target;
    }
}
