/*
 * Shows a toast of string resource messageId, resolved through the host's context when run rather
 * than when built.
 */
package com.belritia.common.player;

import com.belritia.common.MyApplication;

class ShowMessageRunnable implements Runnable {
    final PlayerController host;
    final int messageId;

    ShowMessageRunnable(PlayerController host, int messageId) {
        this.host = host;
        this.messageId = messageId;
    }

    @Override
    public void run() {
        MyApplication.getInstance().showToast(host.context.getString(messageId), true, host.context);
    }
}
