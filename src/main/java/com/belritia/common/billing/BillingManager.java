/*
 * Wraps one static Google Play BillingClient and relays its events to a single PurchaseCallback.
 * getInstance creates the singleton and starts a connection whenever the client is missing or not
 * ready, and BillingConnectionListener reports a successful setup back through onBillingConnected,
 * which calls onBillingReady. Purchase updates from the client and results of queryPurchases both
 * pass through processPurchases to onPurchasesFound, and a successful acknowledgePurchase produces
 * onPurchaseAcknowledged. All state is static, so every instance shares the client, the callback
 * and the requested SKUs. The methods that use billingClient need getInstance to have run first,
 * and again after destroy clears the client.
 */
package com.belritia.common.billing;

import android.app.Activity;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.belritia.common.MyApplication;
import com.belritia.common.util.AppLog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class BillingManager {
    /**
     * Shared with BillingConnectionListener so both classes log under one tag.
     */
    static final String TAG = "com.belritia.common.t.e";

    /**
     * volatile so the double-checked locking in getInstance hands a fully built instance to other
     * threads.
     */
    private static volatile BillingManager instance = null;
    /**
     * Replaced by startBillingConnection and set to null by destroy; static, so every instance
     * sees the same client.
     */
    private static BillingClient billingClient;
    /**
     * Only the callback most recently passed to initialize receives events; while it is null,
     * events are dropped.
     */
    private static PurchaseCallback purchaseListener;

    /**
     * Gains each distinct SKU passed to launchBillingFlow and is never cleared, so every query
     * asks for all SKUs requested so far.
     */
    private static final List<String> pendingSkus = new ArrayList<>();

    private static BillingClientStateListener connectionListener = new BillingConnectionListener();
    /**
     * Attached to each client built in startBillingConnection, so purchase results from any of
     * them arrive here.
     */
    private static PurchasesUpdatedListener purchasesUpdatedListener =
            (billingResult, purchases) -> {

                if (billingResult == null) {
                    AppLog.error(TAG, "onPurchasesUpdated: null BillingResult");
                    return;
                }

                int responseCode = billingResult.getResponseCode();
                String debugMessage = billingResult.getDebugMessage();
                AppLog.debug(TAG, "onPurchasesUpdated: " + responseCode + " " + debugMessage);

                // Only OK reaches the callback; every other code is just logged.
                switch (responseCode) {
                    case BillingResponseCode.OK:
                        // A null list only adds a log line here; processPurchases skips the
                        // callback for null in either branch.
                        if (purchases == null) {
                            AppLog.debug(TAG, "onPurchasesUpdated: null purchase list");
                            processPurchases(null);
                        } else {
                            processPurchases(purchases);
                        }
                        break;

                    case BillingResponseCode.USER_CANCELED:
                        AppLog.info(TAG, "onPurchasesUpdated: User canceled the purchase");
                        break;

                    case BillingResponseCode.ITEM_ALREADY_OWNED:
                        AppLog.info(TAG,
                                "onPurchasesUpdated: The user already owns this item");
                        break;

                    case BillingResponseCode.DEVELOPER_ERROR:
                        AppLog.error(TAG,
                                "onPurchasesUpdated: Developer error means that Google Play "
                                        + "does not recognize the configuration. If you are just "
                                        + "getting started, make sure you have configured the "
                                        + "application correctly in the Google Play Console. The SKU product ID must match and the APK you are using must be signed with release keys."
                        );
                        // falls through

                    case BillingResponseCode.ITEM_UNAVAILABLE:
                    case BillingResponseCode.ERROR:
                        // Reached by DEVELOPER_ERROR, ITEM_UNAVAILABLE and ERROR alike, so a
                        // developer error logs both its own message and this one.
                        AppLog.error(TAG, "ITEM_UNAVAILABLE");
                        break;
                    default:
                }
            };

    /**
     * Called by BillingConnectionListener only after setup reports OK.
     */
    static void onBillingConnected() {
        // Notify the consumer that billing is ready.
        notifyBillingReady();
    }

    private static void notifyPurchaseAcknowledged() {
        if (purchaseListener != null) {
            purchaseListener.onPurchaseAcknowledged();
        }
    }

    private static void notifyBillingReady() {
        if (purchaseListener != null) {
            purchaseListener.onBillingReady();
        }
    }

    private static void notifyPurchasesFound(List<Purchase> allPurchases) {
        if (purchaseListener != null) {
            purchaseListener.onPurchasesFound(allPurchases);
        }
    }

    /**
     * Creates the singleton once, then on every call checks the client and restarts the connection
     * if needed.
     */
    public static BillingManager getInstance() {
        if (instance == null) {
            synchronized (BillingManager.class) {
                if (instance == null) {
                    instance = new BillingManager();
                }
            }
        }

        // isReady is false while a connection is still being set up, so a call made before setup
        // finishes builds and starts another client.
        if (billingClient == null || !billingClient.isReady()) {
            // Start billing service connection if it's not been started or it has previously been disconnected

            startBillingConnection();
        }

        return instance;
    }

    /**
     * The listener and pending-purchase support are set before build(); the new client replaces
     * any previous one in the static field without this method ending that one's connection.
     */
    private static void startBillingConnection() {
        AppLog.debug(TAG, "ON_CREATE");

        // Create a new BillingClient; a client whose connection was ended in destroy()
        // cannot be used again.

        BillingClient.Builder builder = BillingClient.newBuilder(MyApplication.getInstance());
        builder.setListener(purchasesUpdatedListener);
        builder.enablePendingPurchases();
        billingClient = builder.build();

        //Start billing service connection
        if(!billingClient.isReady()) {
            AppLog.debug(TAG,"BillingClient: Start connection...");
            // Connects asynchronously; the outcome arrives at
            // BillingConnectionListener.onBillingSetupFinished.
            billingClient.startConnection(connectionListener);
        }
    }

    /**
     * Common end point for purchase updates and queryPurchases; a null list is only logged, while
     * any non-null list, even an empty one, goes to onPurchasesFound.
     */
    private static void processPurchases(List<Purchase> collectedPurchases) {
        // Hand the purchases to the listener.

        if (collectedPurchases != null) {
            AppLog.debug(TAG, "processPurchases: " + collectedPurchases.size()
                    + " purchase(s)");
            notifyPurchasesFound(collectedPurchases);
        } else {
            AppLog.debug(TAG, "processPurchases: with no purchases");
        }
    }

    /**
     * Needs a client from getInstance; the callback fires only on OK, so a failed acknowledgement
     * is only logged.
     */
    public void acknowledgePurchase(String purchaseToken) {

        // Send a request to Google Billing to acknowledge a purchase.

        AppLog.debug(TAG, "acknowledgePurchase");
        AcknowledgePurchaseParams.Builder builder = AcknowledgePurchaseParams.newBuilder();
        builder.setPurchaseToken(purchaseToken);
        AcknowledgePurchaseParams params = builder.build();
        billingClient.acknowledgePurchase(params, billingResult -> {
            int responseCode = billingResult.getResponseCode();
            String debugMessage = billingResult.getDebugMessage();
            AppLog.debug(TAG,
                    "acknowledgePurchase: " + responseCode + " " + debugMessage);

            if (responseCode == BillingResponseCode.OK) {
                notifyPurchaseAcknowledged();
            }
        });
    }

    public void destroy() {

        // If the BillingClient is ready, end the connection to Google Billing.

        AppLog.debug(TAG,"ON_DESTROY");

        // Only a ready client is ended and cleared; a client still connecting stays in the field
        // until the next getInstance replaces it.
        if (billingClient.isReady()) {

            // Since the BillingClient can only be used once, end the connection
            // and drop the instance; a new one is created on the next getInstance().

            AppLog.debug(TAG,
                    "BillingClient can only be used once -- closing connection");
            billingClient.endConnection();
            billingClient = null;
        }
    }

    public boolean isReady() {
        return billingClient != null && billingClient.isReady();
    }

    /**
     * Queries details for every pending SKU and launches a purchase flow for each returned entry
     * that matches sku.
     */
    public void launchBillingFlow(Activity activity, String sku) {

        // Remember the SKU; all SKUs requested so far are queried together.
        if (!pendingSkus.contains(sku)) {
            pendingSkus.add(sku);
        }

        SkuDetailsParams.Builder paramsBuilder = SkuDetailsParams.newBuilder();
        paramsBuilder.setSkusList(pendingSkus);
        paramsBuilder.setType("inapp");
        billingClient.querySkuDetailsAsync(paramsBuilder.build(),
                (billingResult, skuDetailsList) -> {

                    // A null details list ends the callback with nothing launched or logged.
                    if (skuDetailsList == null) {
                        return;
                    }

                    // Find the SKUs that need to be purchased as determined by launchBillingFlow.

                    for (SkuDetails skuDetails : skuDetailsList) {

                        // Sanity check that only skuDetails that are a match for the original sku
                        // are considered.

                        String newSku = skuDetails.getSku();
                        // Matching is by substring, so requesting "coins" also matches a returned
                        // "coins_big" entry and launches a flow for it too.
                        if (newSku.contains(sku)) {
                            // Launch the purchase flow for the new sku.

                            BillingFlowParams.Builder billingBuilder = BillingFlowParams.newBuilder();
                            billingBuilder.setSkuDetails(skuDetails);

                            BillingFlowParams billingParams = billingBuilder.build();

                            newSku = billingParams.getSku();
                            String oldSku = billingParams.getOldSku();

                            AppLog.info(TAG,
                                    "launchBillingFlow: sku: " + newSku + ", oldSku: "
                                            + oldSku);

                            // A client that is not ready is only logged; launchBillingFlow is
                            // still called and its result code logged.
                            if (!billingClient.isReady()) {
                                AppLog.error(TAG,
                                        "launchBillingFlow: BillingClient is not ready");
                            }

                            BillingResult responseCode = billingClient.launchBillingFlow(activity, billingParams);

                            AppLog.debug(TAG,
                                    "launchBillingFlow: BillingResponse "
                                            + responseCode.getResponseCode() + " "
                                            + responseCode.getDebugMessage());
                        }
                    }
                });
    }

    /**
     * Runs a synchronous query for owned in-app purchases and hands the result to
     * processPurchases; a null result or null list skips the callback.
     */
    public void queryPurchases() {

        // Query Google Play Billing for existing in-app purchases.

        if (!billingClient.isReady()) {
            // Only logged; the query below still runs on the same client.
            AppLog.error(TAG, "queryPurchases: BillingClient is not ready");
        }

        AppLog.debug(TAG, "queryPurchases");
        Purchase.PurchasesResult purchaseResult = billingClient.queryPurchases("inapp");

        if (purchaseResult == null) {
            AppLog.info(TAG, "queryPurchases: null purchase result");
            processPurchases(null);
        } else {
            if (purchaseResult.getPurchasesList() == null) {
                AppLog.info(TAG, "queryPurchases: null purchase list");
                processPurchases(null);
            } else {
                processPurchases(purchaseResult.getPurchasesList());
            }
        }
    }

    /**
     * Replaces any earlier callback; if the client is already connected, onBillingReady fires at
     * once, otherwise it fires later through onBillingConnected.
     */
    public void initialize(Activity activity, PurchaseCallback listener) {
        // The weak reference is created but not stored.
        new WeakReference<>(activity);
        purchaseListener = listener;
        if (billingClient.isReady()) {
            // Billing service already connected
            notifyBillingReady();
        }
    }
}
