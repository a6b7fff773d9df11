/*
 * Callbacks BillingManager invokes on connection, acknowledgement and found purchases.
 */
package com.belritia.common.billing;

import com.android.billingclient.api.Purchase;

import java.util.List;

public interface PurchaseCallback {
    void onBillingReady();

    void onPurchaseAcknowledged();

    void onPurchasesFound(List<Purchase> purchases);
}
