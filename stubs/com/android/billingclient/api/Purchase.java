// Stand-in for the Play Billing library's Purchase, with the app's obfuscated getter names (not the real one).
package com.android.billingclient.api;

import java.util.List;

public class Purchase {
    private final String sku;
    private final String purchaseToken;
    volatile boolean acknowledged;

    Purchase(String sku, String purchaseToken) {
        this.sku = sku;
        this.purchaseToken = purchaseToken;
    }

    /** The SKU. */
    public String d() {
        return sku;
    }

    /** The purchase token. */
    public String b() {
        return purchaseToken;
    }

    /** Whether the purchase has been acknowledged. */
    public boolean e() {
        return acknowledged;
    }

    public static class PurchasesResult {
        private final List<Purchase> purchases;

        PurchasesResult(List<Purchase> purchases) {
            this.purchases = purchases;
        }

        public List<Purchase> getPurchasesList() {
            return purchases;
        }
    }
}
