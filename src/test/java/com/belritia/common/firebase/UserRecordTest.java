package com.belritia.common.firebase;

import android.app.Service;
import android.os.Looper;
import android.view.View;

import com.belritia.AppRunner;
import com.belritia.common.AppConfig;
import com.belritia.common.MyApplication;
import com.belritia.common.StartActivity;
import com.belritia.common.ViewIds;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSettings;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 9 and 10: the user record in the database stand-in, read and written here as the server's admin. */
@RunWith(RobolectricTestRunner.class)
public class UserRecordTest {

    /** The database stand-in and its listeners (from earlier app starts) outlive a test. */
    @Before
    @After
    public void reset() throws Exception {
        Field watches = DatabaseReference.class.getDeclaredField("watches");
        watches.setAccessible(true);
        ((List<?>) watches.get(null)).clear();
        FirebaseDatabase.b().e().k(null);
    }

    @Test
    public void newUserGetsRecordAndDemoIsCounted() {
        ActivityController<StartActivity> start = AppRunner.launch();
        Map<String, Object> record = record();
        assertEquals(AppConfig.uid, record.get("idApp"));
        assertEquals("1.0", record.get("appVer"));
        assertEquals("NONE", record.get("lockStatus"));
        assertEquals(0L, record.get("countDemo"));
        assertEquals(0L, record.get("countPlay"));
        assertEquals(0L, record.get("premium"));

        ShadowSettings.setCanDrawOverlays(true);
        start.get().findViewById(ViewIds.demoButton).performClick();
        AppRunner.run(300);
        assertEquals(1L, record().get("countDemo"));
        assertEquals(0L, record().get("countPlay"));
    }

    @Test
    public void knownUserGetsAppVersionAndLockForeverUpdated() {
        MyApplication.getInstance().putBooleanPref("lock_forever", true);
        StartActivity activity = launchWithRecord("NONE");

        Map<String, Object> record = record();
        assertEquals("1.0", record.get("appVer"));
        assertEquals(4L, record.get("countDemo"));
        assertFalse(MyApplication.getInstance().getPreferences().getBoolean("lock_forever", true));
        assertEquals(View.VISIBLE, activity.findViewById(ViewIds.enterKeyButton).getVisibility());
    }

    @Test
    public void lockDoWrittenWhileTheStartScreenIsUpClearsTheKey() {
        MyApplication.getInstance().putStringPref("key", "x");
        AppRunner.launch();

        admin("/lockStatus").k("LOCK_DO");
        AppRunner.run(300);

        assertEquals("", MyApplication.getInstance().getPreferences().getString("key", null));
        assertEquals("LOCK_OK", record().get("lockStatus"));
    }

    /** A lock set while the app was not running is applied at the start and, being LOCK_OK then, locks for ever. */
    @Test
    public void lockDoStoredBeforeTheStartIsAppliedAndLocksForever() {
        MyApplication.getInstance().putStringPref("key", "x");
        StartActivity activity = launchWithRecord("LOCK_DO");

        assertEquals("", MyApplication.getInstance().getPreferences().getString("key", null));
        assertEquals("LOCK_OK", record().get("lockStatus"));
        assertTrue(MyApplication.getInstance().getPreferences().getBoolean("lock_forever", false));
        assertEquals(View.GONE, activity.findViewById(ViewIds.enterKeyButton).getVisibility());
    }

    @Test
    public void lockDoClosesTheFloatingPlayer() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        ActivityController<StartActivity> start = AppRunner.launch();
        start.get().findViewById(ViewIds.demoButton).performClick();
        start.pause().stop().destroy(); // finished by the tap, as the phone then destroys it
        Service player = AppRunner.startRequestedService().get();
        AppRunner.run(1000);

        admin("/lockStatus").k("LOCK_DO");
        AppRunner.run(2000);

        assertTrue(shadowOf(player).isStoppedBySelf());
        assertEquals("LOCK_OK", record().get("lockStatus"));
    }

    /**
     * Starts the app with a record of an earlier version already on the server for this user. The uid is only
     * known once the app has read the ad id, and the app reads the record right then, so the admin listens for
     * the uid as the start screen does (subscribed first) and writes the record before the app's read.
     */
    private static StartActivity launchWithRecord(String lockStatus) {
        MyApplication.getInstance().keyEvents.subscribe(uid -> {
            Map<String, Object> old = new TreeMap<>();
            old.put("idApp", uid);
            old.put("appVer", "0.9");
            old.put("countDemo", 4);
            old.put("lockStatus", lockStatus);
            admin("").k(old);
        });
        return AppRunner.launch().get();
    }

    private static DatabaseReference admin(String child) {
        return FirebaseDatabase.b().e().h("android/analogion/" + AppConfig.uid + child);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> record() {
        Object[] value = new Object[1];
        admin("").c(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                value[0] = snapshot.c();
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull("no record", value[0]);
        return (Map<String, Object>) value[0];
    }
}
