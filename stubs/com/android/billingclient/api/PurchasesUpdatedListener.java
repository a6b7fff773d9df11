// Stand-in for the Play Billing library's PurchasesUpdatedListener (not the real one).
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
