/*
 * Receives BillingClient connection events for BillingManager, which passes one shared instance to
 * every startConnection call. Only a setup that finishes with response code OK reaches
 * BillingManager.onBillingConnected, which tells the registered callback that billing is ready.
 * Other codes and disconnects are only logged, and reconnection waits until
 * BillingManager.getInstance finds a client that is not ready.
 */
package com.belritia.common.billing;

import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.belritia.common.util.AppLog;

final class BillingConnectionListener implements BillingClientStateListener {
    @Override
    public void onBillingServiceDisconnected() {
        AppLog.debug(BillingManager.TAG, "onBillingServiceDisconnected");
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        int responseCode = billingResult.getResponseCode();
        String debugMessage = billingResult.getDebugMessage();
        AppLog.debug(BillingManager.TAG, "onBillingSetupFinished: " + responseCode + " "
                + debugMessage);
        if (responseCode == BillingResponseCode.OK) {
            BillingManager.onBillingConnected();
        }
    }
}
