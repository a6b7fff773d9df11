/*
 * Drives the Upgrade button and a prior purchase through StartActivity against the BillingClient
 * used in tests, clearing static state by reflection before and after each test. The first test
 * turns AppLog on, so that BillingManager's onPurchasesUpdated log line can show the purchase flow
 * ran and came back USER_CANCELED. The premium view must then stay hidden and the preference
 * false. The second test seeds a purchase before launch and expects the premium view, a hidden
 * Upgrade button and the stored premium flag.
 */
package com.belritia.common.billing;

import android.view.View;

import com.android.billingclient.api.BillingClient;
import com.belritia.AppRunner;
import com.belritia.common.MyApplication;
import com.belritia.common.StartActivity;
import com.belritia.common.ViewIds;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Upgrade through the billing stand-in, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class UpgradeTest {

    /** BillingManager keeps its client and callback, and the stand-in its purchases, across tests. */
    @Before
    @After
    public void reset() throws Exception {
        // Nulling the static client and listener makes each launch build a fresh billing
        // connection instead of reusing one from an earlier test.
        for (String name : new String[]{"billingClient", "purchaseListener"}) {
            Field f = BillingManager.class.getDeclaredField(name);
            f.setAccessible(true);
            f.set(null, null);
        }
        // clearPurchases is static on this BillingClient, so purchases added by one test would
        // otherwise still be seen by the next.
        Method clear = BillingClient.class.getDeclaredMethod("clearPurchases");
        clear.setAccessible(true);
        clear.invoke(null);
    }

    @Test
    public void upgradeShowsWhenBillingIsReadyAndFlowComesBackUnpaid() throws Exception {
        // The static enabled flag is saved and set to true, so BillingManager writes the log lines
        // the assertion below searches.
        Field logging = Class.forName("com.belritia.common.util.AppLog").getDeclaredField("enabled");
        logging.setAccessible(true);
        Object wasLogging = logging.get(null);
        logging.set(null, true);
        StartActivity activity = AppRunner.launch().get();
        View upgrade = activity.findViewById(ViewIds.upgradeButton);
        assertEquals(View.VISIBLE, upgrade.getVisibility());
        assertEquals(View.GONE, activity.findViewById(ViewIds.buyView).getVisibility());

        upgrade.performClick();
        // Running 500 ms lets the connection and purchase-flow callbacks posted to the main looper
        // finish before the log is read.
        AppRunner.run(500);

        assertTrue("the flow was launched and answered unpaid", ShadowLog.getLogsForTag(BillingManager.TAG).stream()
                .anyMatch(l -> l.msg.startsWith("onPurchasesUpdated: " + BillingClient.BillingResponseCode.USER_CANCELED)));
        logging.set(null, wasLogging);
        assertEquals(View.GONE, activity.findViewById(ViewIds.premiumView).getVisibility());
        assertEquals(View.VISIBLE, upgrade.getVisibility());
        assertFalse(MyApplication.getInstance().getPreferences().getBoolean("premium", false));
    }

    @Test
    public void purchaseHeldBeforeStartIsAcknowledgedAndShowsPremium() throws Exception {
        // The purchase is added before launch, so the query made while the start screen starts
        // finds it and the premium state is applied without any tap.
        Method add = BillingClient.class.getDeclaredMethod("addPurchase", String.class, String.class);
        add.setAccessible(true);
        add.invoke(null, MyApplication.appTag, "token-1");

        StartActivity activity = AppRunner.launch().get();

        assertEquals(View.VISIBLE, activity.findViewById(ViewIds.premiumView).getVisibility());
        assertEquals(View.GONE, activity.findViewById(ViewIds.upgradeButton).getVisibility());
        assertTrue(MyApplication.getInstance().getPreferences().getBoolean("premium", false));
    }
}
