package com.belritia.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.belritia.AppRunner;
import com.belritia.analogion.R;
import com.belritia.common.views.RoundCornerProgressBar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start screen (jobs 2-7 and 11), each started as the phone starts it: AppRunner.launch().
 * Robolectric's Choreographer is unpaused by default: every frame asked for moves the clock on by
 * 15 ms while the looper idles, so setup() alone runs the whole splash (the UID, read on the io
 * thread, arrives in that idle). The splash test pauses it, so frames follow the clock as on a phone.
 */
@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {
    private static final long DAY = 24L * 60 * 60 * 1000;

    @After
    public void tearDown() {
        ShadowChoreographer.setPaused(false);
    }

    // Title, bar 0 -> 100 (segment grows with it), then the start mode is decided.
    @Test
    public void splashAnimatesBarThenDecides() {
        ShadowChoreographer.setPaused(true);
        StartActivity a = Robolectric.buildActivity(StartActivity.class).setup().get();
        TextView title = a.findViewById(ViewIds.titleText);
        RoundCornerProgressBar bar = a.findViewById(ViewIds.progressBar);
        View segment = a.findViewById(ViewIds.progressSegment);
        assertEquals(a.getString(R.string.app_title), title.getText().toString());
        assertTrue(title.isShown());
        assertEquals(0f, bar.getProgress(), 0f);

        AppRunner.run(1000);
        int midWidth = segment.getLayoutParams().width;
        assertTrue("mid progress " + bar.getProgress(), bar.getProgress() > 0 && bar.getProgress() < 100);
        assertTrue("mid width " + midWidth, midWidth > 0 && midWidth < bar.getWidth());
        assertNotNull("UID arrived during the splash", AppConfig.uid);
        assertEquals("decision waits for the bar", View.GONE, a.findViewById(ViewIds.mainFrame).getVisibility());

        AppRunner.run(3000);
        assertEquals(100f, bar.getProgress(), 0f);
        assertEquals(bar.getWidth(), segment.getLayoutParams().width);
        assertEquals(View.VISIBLE, a.findViewById(ViewIds.mainFrame).getVisibility());
        assertEquals(0f, a.findViewById(ViewIds.splashFrame).getAlpha(), 0f);
    }

    // Earlier starts are set in the stand-in's preferences (this start is the 5th, the
    // first 3 days ago); "Rate now" continues to the key check: the locked screen.
    @Test
    public void rateDialogRateNowShowsLockedScreen() {
        answerRateDialog(AlertDialog.BUTTON_POSITIVE);
    }

    @Test
    public void rateDialogLaterShowsLockedScreen() {
        answerRateDialog(AlertDialog.BUTTON_NEUTRAL);
    }

    @Test
    public void rateDialogNoThanksShowsLockedScreen() {
        answerRateDialog(AlertDialog.BUTTON_NEGATIVE);
    }

    private void answerRateDialog(int button) {
        earlierStarts(4);
        StartActivity a = AppRunner.launch().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull("rate dialog at the 5th launch", dialog);
        assertEquals("Rate this app", shadowOf(dialog).getTitle().toString());
        assertEquals(View.GONE, a.findViewById(ViewIds.mainFrame).getVisibility());
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertLockedScreen(a);
    }

    // The 4th launch (3 days on) is counted, keeps the first date, and shows no dialog.
    @Test
    public void noRateDialogBeforeFiveLaunches() {
        long first = earlierStarts(3);
        StartActivity a = AppRunner.launch().get();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertLockedScreen(a);
        assertEquals(4, rate().getInt("launches", 0));
        assertEquals(first, rate().getLong("first_launch", 0));
    }

    // The locked screen.
    @Test
    public void lockedScreenShowsVersionUidAndButtons() {
        StartActivity a = AppRunner.launch().get();
        assertEquals("Ver: 1.0", ((TextView) a.findViewById(ViewIds.versionText)).getText().toString());
        assertLockedScreen(a);
        for (int id : new int[]{ViewIds.demoButton, ViewIds.upgradeButton, ViewIds.emailButton, ViewIds.enterKeyButton}) {
            assertTrue(a.getResources().getResourceEntryName(id), a.findViewById(id).isShown());
        }
        assertTrue(a.findViewById(ViewIds.emailButton).isEnabled());
        assertEquals(View.GONE, a.findViewById(ViewIds.noInternetLayout).getVisibility());
    }

    // Offline, the no-internet layout shows and the e-mail button is disabled.
    @Test
    public void offlineShowsNoInternetAndDisablesEmail() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        StartActivity a = AppRunner.launch().get();
        assertEquals(View.VISIBLE, a.findViewById(ViewIds.mainFrame).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(ViewIds.noInternetLayout).getVisibility());
        assertEquals(View.GONE, a.findViewById(ViewIds.contentLayout).getVisibility());
        assertFalse(a.findViewById(ViewIds.emailButton).isEnabled());
    }

    // A wrong key (never the right one) -> wrong-key toast, not stored; Cancel and Back -> cancel toast.
    @Test
    public void keyDialogWrongKeyCancelAndBack() {
        StartActivity a = AppRunner.launch().get();
        AlertDialog dialog = openKeyDialog(a);
        EditText keyText = (EditText) ((ViewGroup) shadowOf(dialog).getView()).getChildAt(0);
        keyText.setText("wrong");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(a.getString(R.string.wrong_key_message), AppRunner.toastText());
        assertNull(MyApplication.getInstance().getPreferences().getString("key", null));

        openKeyDialog(a).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(a.getString(R.string.cancel_message), AppRunner.toastText());

        dialog = openKeyDialog(a);
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(a.getString(R.string.cancel_message), AppRunner.toastText());
        assertFalse(a.isFinishing());
    }

    // A chooser around ACTION_SEND with title, UID and footer; no activity for it -> toast.
    @Test
    public void emailSerialNumber() {
        StartActivity a = AppRunner.launch().get();
        a.findViewById(ViewIds.emailButton).performClick();
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_SUBJECT).contains(a.getString(R.string.app_title)));
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains(AppConfig.uid) && text.contains(a.getString(R.string.email_footer)));

        shadowOf(a.getApplication()).checkActivities(true);
        a.findViewById(ViewIds.emailButton).performClick();
        assertEquals("There are no email clients installed.", AppRunner.toastText());
        assertFalse(a.isFinishing());
    }

    // No overlay permission -> settings asked for (226); granted and handed back, the start
    // screen stays; Demo then starts the floating player with Demo=true and the activity finishes.
    @Test
    public void demoAsksOverlayPermissionThenStartsPlayer() {
        ShadowSettings.setCanDrawOverlays(false);
        StartActivity a = AppRunner.launch().get();
        a.findViewById(ViewIds.demoButton).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, asked.intent.getAction());
        assertEquals(Uri.parse("package:" + a.getPackageName()), asked.intent.getData());
        assertEquals(226, asked.requestCode);
        assertNull(shadowOf(a.getApplication()).getNextStartedService());

        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(a).receiveResult(asked.intent, Activity.RESULT_OK, null);
        AppRunner.run(300);
        assertFalse(a.isFinishing());
        assertLockedScreen(a);

        a.findViewById(ViewIds.demoButton).performClick();
        Intent service = shadowOf(a.getApplication()).getNextStartedService();
        assertEquals("com.belritia.analogion.service.ServiceFloating", service.getComponent().getClassName());
        assertTrue(service.getBooleanExtra("Demo", false));
        assertTrue(a.isFinishing());
    }

    // A press shows the toast; one 4 s later only the toast again; one within 4 s exits.
    @Test
    public void backPressTwiceExits() {
        StartActivity a = AppRunner.launch().get();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        a.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals(a.getString(R.string.back_press_message), AppRunner.toastText());
        AppRunner.run(4100);
        ShadowToast.reset();
        a.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals(a.getString(R.string.back_press_message), AppRunner.toastText());
        assertFalse(a.isFinishing());

        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkPermission(Permission perm, Object context) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            a.onKeyDown(KeyEvent.KEYCODE_BACK, back);
            fail("no exit");
        } catch (SecurityException expected) {
            assertEquals("exit 0", expected.getMessage());
        } finally {
            System.setSecurityManager(previous);
        }
        assertTrue(a.isFinishing());
    }

    // The UID is published once per process, so a rotation must keep the start screen
    // (the manifest handles the change) rather than make a new one that stays on the splash.
    @Test
    public void rotatedStartScreenKeepsLockedScreen() {
        ActivityController<StartActivity> controller = AppRunner.launch();
        StartActivity a = controller.get();
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange(RuntimeEnvironment.getApplication().getResources().getConfiguration());
        AppRunner.run(300);
        assertEquals(a, controller.get());
        assertLockedScreen(controller.get());
    }

    private static void assertLockedScreen(StartActivity a) {
        assertEquals(View.VISIBLE, a.findViewById(ViewIds.mainFrame).getVisibility());
        assertNotNull(AppConfig.uid);
        assertEquals("UID: " + AppConfig.uid, ((TextView) a.findViewById(ViewIds.uidText)).getText().toString());
    }

    private static AlertDialog openKeyDialog(StartActivity a) {
        ShadowToast.reset();
        a.findViewById(ViewIds.enterKeyButton).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(a.getString(R.string.dialog_message), shadowOf(dialog).getMessage().toString());
        return dialog;
    }

    private static SharedPreferences rate() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("rate_stand_in", Context.MODE_PRIVATE);
    }

    /** Test's setup of time: n earlier launches, the first 3 days ago; returns that date. */
    private static long earlierStarts(int n) {
        long first = System.currentTimeMillis() - 3 * DAY;
        rate().edit().putLong("first_launch", first).putInt("launches", n).commit();
        return first;
    }
}
