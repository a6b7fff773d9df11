/*
 * Runs the start screen: a splash fade with a progress bar, then a decision either to launch the
 * player at once (the stored key matches AppConfig.userKey) or to show the locked screen with
 * demo, upgrade, key-entry and email buttons. Startup is driven by MyApplication.keyEvents: when
 * the uid key arrives, onAppUidReady waits for the progress animation to end, posts Firebase
 * initialisation to the shared handler and runs decideStartMode on the UI thread. Firebase lock
 * updates, billing callbacks and network changes all feed the same preferences ("key", "byUser",
 * "premium") and the same view updates. Several tasks retry every 2000 ms through the shared
 * handler until the Firebase wrapper reports it has been set up.
 */
package com.belritia.common;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import b.b.a.g;

import com.android.billingclient.api.Purchase;
import com.belritia.common.billing.BillingManager;
import com.belritia.common.billing.PurchaseCallback;
import com.belritia.common.firebase.FirebaseListener;
import com.belritia.common.firebase.FirebaseWrapper;
import com.belritia.common.firebase.LockStatus;
import com.belritia.common.util.AppLog;
import com.belritia.common.util.NetworkStateReceiver;
import com.belritia.common.views.RoundCornerProgressBar;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.List;

public class StartActivity extends Activity implements NetworkStateReceiver.NetworkStateListener {

    /**
     * Base duration in milliseconds: the splash fade-in takes 3600 / 3 = 1200 ms and the progress
     * bar takes 3600 * 0.7 = 2520 ms.
     */
    private static int animationDuration = 3600;
    /**
     * Static reference to the current instance, used by canDrawOverlays and showKeyDialog;
     * onDestroy clears it only while it still points at the instance being destroyed.
     */
    private static Context appContext;
    private NetworkStateReceiver networkReceiver;
    private Display display;
    public boolean keyAccepted;
    /**
     * Time of the last back press that showed the exit toast; 0 means the first press always shows
     * the toast.
     */
    private long lastBackPressTime = 0;
    private AlertDialog.Builder dialogBuilder;
    private FrameLayout splashFrame;
    private FrameLayout mainFrame;
    private ObjectAnimator progressAnimator;
    private LinearLayout contentLayout;
    private LinearLayout noInternetLayout;
    private TextView uidText;
    private Button enterKeyButton;
    private Button emailButton;
    private Button upgradeButton;
    private boolean animationEnded;
    /**
     * Loaded from the "premium" preference in decideStartMode and set true by the billing
     * callbacks; updateConnectionUi passes it to updateUpgradeViews.
     */
    public boolean premiumUnlocked = false;
    /**
     * API 23 only; callers check SDK_INT >= 23 first, and appContext must already be set by
     * onCreate.
     */
    @TargetApi(23)
    public static boolean canDrawOverlays() {
        return Settings.canDrawOverlays(appContext);
    }
    /**
     * Does nothing once the activity is finishing. Otherwise it initialises the wrapper created in
     * onCreate with the project key and uid, then registers lockListener for lock updates.
     */
    private Runnable initFirebaseRunnable = new Runnable() {
        @Override
        public void run() {
            if (isFinishing()) return;
            AppConfig.firebaseWrapper.initFirebase(AppConfig.firebaseProjectKey, AppConfig.uid);
            AppConfig.firebaseWrapper.addListener(lockListener);
        }
    };
    /**
     * Only LOCK_DO and UNLOCK_DO lead to action; any other status is just logged.
     */
    FirebaseListener lockListener = new FirebaseListener() {
        @Override
        public void onLockStatusUpdate(LockStatus status) {
            AppLog.info("StartActivity", "onLockStatusUpdate: " + status);
            if (status == LockStatus.LOCK_DO)
                handleLockStatus(false);
            else if (status == LockStatus.UNLOCK_DO)
                handleLockStatus(true);

        }

        @Override
        public void updateUi() {
            // "lock_forever" defaults to true here when absent, so the key button is hidden unless
            // the preference is stored as false.
            if (MyApplication.getInstance().getPreferences().getBoolean("lock_forever", true)) {
                if (enterKeyButton != null)
                    enterKeyButton.setVisibility(View.GONE);

            } else {
                if (enterKeyButton != null)
                    enterKeyButton.setVisibility(View.VISIBLE);
            }
        }
    };
    /**
     * If the wrapper exists and is set up, it asks for a locked-status update. If the wrapper
     * exists but is not set up, nothing happens and nothing is rescheduled. Only a null wrapper
     * reposts this task after 2000 ms.
     */
    private Runnable lockStatusPoller = new Runnable() {
        @Override
        public void run() {
            if (AppConfig.firebaseWrapper != null) {
                if (AppConfig.firebaseWrapper.getHasSetUp())
                    AppConfig.firebaseWrapper.lockedLockStatusUpdate();
            } else
                MyApplication.getInstance().handler.postDelayed(lockStatusPoller, 2000);
        }
    };

    /**
     * Launches demo mode only when checkOverlayPermission passes. Otherwise the system settings
     * screen opens, and its result comes back through onActivityResult with request code 226.
     */
    private void onDemoClick(View v) {
        if (checkOverlayPermission(true)) {
            launchPlayer(true);
        }
    }
    private Runnable userKeyRunnable = () -> updateUserKeyLockStatus();

    /**
     * Builds a send intent whose subject is the app title and whose body carries the uid followed
     * by the footer string. If no app can handle it, the user sees a toast and the exception is
     * recorded to Crashlytics.
     */
    private void sendSerialNumberEmail(View v) {
        Intent emailIntent = new Intent(Intent.ACTION_SEND);

        // The message/rfc822 type narrows the chooser to apps that send email messages.
        emailIntent.setType("message/rfc822");
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"contact@app.example"});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(PrefKeys.appTitle) + " - Serial Number");
        emailIntent.putExtra(Intent.EXTRA_TEXT, getString(PrefKeys.appTitle) + " - Serial Number" + "\n" + AppConfig.uid + " \n\n" + getString(PrefKeys.emailFooter));

        try {
            startActivity(Intent.createChooser(emailIntent, "Send mail..."));
        } catch (android.content.ActivityNotFoundException ex) {
            MyApplication.getInstance().showToast("There are no email clients installed.", true, this);
            FirebaseCrashlytics.getInstance().recordException(ex);

        }
    }


    /**
     * Acts only when the key was typed by the user ("byUser" true). Once the wrapper is set up it
     * reports USER_KEY; otherwise it schedules lockStatusPoller, which sends a locked-status
     * update instead of USER_KEY.
     */
    private void updateUserKeyLockStatus() {
        AppLog.info("StartActivity", "run: updUserKeyLockStatus");
        if (MyApplication.getInstance().getPreferences().getBoolean("byUser", false)) {
            if (AppConfig.firebaseWrapper.getHasSetUp())
                AppConfig.firebaseWrapper.updateLockStatus(LockStatus.USER_KEY);
            else
                MyApplication.getInstance().handler.postDelayed(lockStatusPoller, 2000);
        }
    }

    private void runDecider() {
        decideStartMode();
    }

    /**
     * Subscribed in onCreate. While the splash progress animation is still running, the same steps
     * are deferred to its end so the locked screen does not replace the splash early. Both paths
     * post Firebase init to the shared handler and then run decideStartMode on the UI thread.
     */
    private void onAppUidReady(String key) {
        if (progressAnimator != null && progressAnimator.isStarted()) {
            progressAnimator.addListener(new AnimatorListenerAdapter() {
                 private void decide() {
                    decideStartMode();

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    animationEnded = true;
                    MyApplication.getInstance().handler.post(initFirebaseRunnable);
                    runOnUiThread(this::decide);

                    AppLog.info("StartActivity", "onCreate key_appUID: " + key);
                }
            });
        } else {
            MyApplication.getInstance().handler.post(initFirebaseRunnable);
            runOnUiThread(this::runDecider);

            AppLog.info("StartActivity", "onCreate key_appUID: " + key);
        }
    }

    /**
     * Refreshes premiumUnlocked and checks the stored key before anything else. When g.q(this) is
     * true, the key check runs inside the callback object passed to g.l, and each of that object's
     * three methods makes the same handleKeyCheck call.
     */
    private void decideStartMode() {
        AppLog.info("StartActivity", "myDecider()");

        premiumUnlocked = MyApplication.getInstance().getPreferences().getBoolean("premium", false);
        // Computed once before the branch and captured as final, so every callback path uses the
        // same result. hasStoredKey may also post userKeyRunnable.
        final boolean hasKey = hasStoredKey();

        if (g.q(this)) {
            g.l(new g.a_2() {
                @Override
                public void a() {
                    handleKeyCheck(hasKey);
                }

                @Override
                public void b() {
                    handleKeyCheck(hasKey);
                }

                @Override
                public void c() {
                    handleKeyCheck(hasKey);
                }
            });
        } else
            handleKeyCheck(hasKey);
    }

    protected void showResourceToast(int resId) {
        MyApplication.getInstance().showToastResource(resId, true, this);
    }

    /**
     * Returns false when no "key" preference exists. A key exactly equal to AppConfig.userKey
     * posts userKeyRunnable and returns true. Any other value returns false, and an exception (for
     * example compareTo with a null userKey throws NullPointerException) is logged and also yields
     * false.
     */
    protected boolean hasStoredKey() {
        String key = MyApplication.getInstance().preferences.getString("key", null);
        if (key == null)
            return false;
        try {
            if (key.length() > Integer.MAX_VALUE) {
                showResourceToast(PrefKeys.keyTooLongMessage);
                return false;
            }
            // compareTo returning 0 means the strings match character for character, case
            // included.
            if (key.compareTo(AppConfig.userKey) == 0) {
                MyApplication.getInstance().handler.post(userKeyRunnable);
                return true;
            }
        } catch (Exception e) {
            AppLog.error("StartActivity", "Key error!!!" + e.toString());
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Empty hook called after the key dialog is cancelled or given a wrong key; subclasses may
     * override it.
     */
    public void onDialogDone() {
    }

    @Override
    protected void onActivityResult(int activityRequestCode, int resultCode, Intent intent) {

        AppLog.debug("StartActivity", "onActivityResult(" + activityRequestCode + "," + resultCode + "," + intent);
        super.onActivityResult(activityRequestCode, resultCode, intent);
        if (activityRequestCode == 226) {
            if (Build.VERSION.SDK_INT >= 23) {
                if (Settings.canDrawOverlays(this)) {
                    AppLog.error("StartActivity", "Permission Granted");
                    if (!AppConfig.firebaseWrapper.getHasSetUp())
                        MyApplication.getInstance().handler.post(initFirebaseRunnable);
                    else {
                        boolean hasKey = this.hasStoredKey();
                        this.handleKeyCheck(hasKey);
                    }

                } else {
                    AppLog.error("StartActivity", "Permission Denied");
                }
            }
        }
    }

    /**
     * Subclasses may override this to give the key button different behaviour; by default it opens
     * showKeyDialog.
     */
    protected View.OnClickListener createKeyClickListener() {
        return v -> showKeyDialog(v);
    }

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(LayoutIds.startLayoutId);

        this.splashFrame = (FrameLayout) findViewById(ViewIds.splashFrame);
        this.mainFrame = (FrameLayout) findViewById(ViewIds.mainFrame);

        // The splash shows first; mainFrame stays hidden until initViews cross-fades it in.
        splashFrame.setVisibility(View.VISIBLE);
        mainFrame.setVisibility(View.GONE);

        try {
            // Writing this global setting needs a system permission, and the resulting
            // SecurityException is a RuntimeException, so a refusal is logged and startup
            // continues.
            Settings.System.putInt(getContentResolver(), Settings.System.WINDOW_ANIMATION_SCALE, 0);
        } catch (RuntimeException e) {
            AppLog.errorWithThrowable("StartActivity", "onCreate: ", e);
        }

        appContext = this;
        AppConfig.firebaseWrapper = new FirebaseWrapper();
        // Billing manager creation is moved off this call onto the shared handler; initViews later
        // initialises it with billingListener.
        MyApplication.getInstance().handler.post(() -> BillingManager.getInstance());
        MyApplication.getInstance().keyEvents.subscribe(this::onAppUidReady);

        this.networkReceiver = new NetworkStateReceiver();
        networkReceiver.addListener(this);


        display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        // The free-space figure is only logged.
        long free = getFreeSpace();
        AppLog.verboseTagged("StartActivity", "free space: " + free);

        startSplashAnimation();

        g.j(this);
        g.h(new g.b_2(3, 5));
    }

    /**
     * The zero-duration animator sets alpha to 0 at once, so the 1200 ms fade always starts from
     * fully transparent. The progress animator is kept in a field so onAppUidReady can wait for
     * its end.
     */
    private void startSplashAnimation() {
        this.splashFrame.setVisibility(View.VISIBLE);
        ObjectAnimator.ofFloat(splashFrame, "alpha", 0f).setDuration(0).start();
        ObjectAnimator.ofFloat(splashFrame, "alpha", 0f, 1f).setDuration(animationDuration / 3).start();

        RoundCornerProgressBar progressBar = (RoundCornerProgressBar) findViewById(ViewIds.progressBar);
        progressBar.setProgress(0);
        progressAnimator = ObjectAnimator.ofFloat(progressBar, "progress", 0, 100)
                .setDuration((long) (animationDuration * 0.7f));
        progressAnimator.start();

        TextView tv = (TextView) findViewById(ViewIds.titleText);
        tv.setTypeface(MyApplication.getInstance().byzantineTypeface);

    }

    /**
     * Needs initViews to have run, because contentLayout and upgradeButton are assigned there. It
     * shows exactly one of three states: premium shows the premium label; not premium with billing
     * ready shows the upgrade note and button; not premium with billing not ready shows the
     * connecting view.
     */
    private void updateUpgradeViews(boolean premium) {
        TextView tvPremium = (TextView) findViewById(ViewIds.premiumView);
        TextView tvUpgradeNote = (TextView) findViewById(ViewIds.upgradeNote);
        TextView tvConnectingToPlay = (TextView) findViewById(ViewIds.buyView);
        contentLayout.setVisibility(View.VISIBLE);
        if (!premium) {
            if (BillingManager.getInstance().isReady()) {
                tvUpgradeNote.setVisibility(View.VISIBLE);
                upgradeButton.setVisibility(View.VISIBLE);
                tvPremium.setVisibility(View.GONE);
                tvConnectingToPlay.setVisibility(View.GONE);


            } else {
                tvUpgradeNote.setVisibility(View.GONE);
                upgradeButton.setVisibility(View.GONE);
                tvPremium.setVisibility(View.GONE);
                tvConnectingToPlay.setVisibility(View.VISIBLE);
            }

        } else {
            tvUpgradeNote.setVisibility(View.GONE);
            upgradeButton.setVisibility(View.GONE);
            tvPremium.setVisibility(View.VISIBLE);
            tvConnectingToPlay.setVisibility(View.GONE);
        }
    }

    /**
     * Called from both network callbacks and from initViews when offline, so it rechecks
     * availability itself. Offline hides the content and disables email. Online shows the content
     * with the current premium state and, when the uid is known, posts a Firebase init.
     */
    private void updateConnectionUi() {
        AppLog.info("StartActivity", "uiConnectedToInternet: ");
        if (!MyApplication.isNetworkAvailable()) {

            contentLayout.setVisibility(View.GONE);
            setOfflineLayoutVisible(true);
            emailButton.setEnabled(false);

        } else {
            if (isFinishing()) return;

            if (AppConfig.uid != null) {

                MyApplication.getInstance().handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isFinishing()) return;
                        if (AppConfig.firebaseWrapper != null) {
                            // Initialises only while the wrapper reports it is not set up, so this
                            // path does not repeat initFirebaseRunnable's work once setup has been
                            // reported.
                            if (!AppConfig.firebaseWrapper.getHasSetUp()) {
                                AppConfig.firebaseWrapper.initFirebase(AppConfig.firebaseProjectKey, AppConfig.uid);
                                AppConfig.firebaseWrapper.addListener(lockListener);

                            }
                        }
                    }
                });
            }
            setOfflineLayoutVisible(false);
            updateUpgradeViews(premiumUnlocked);
            emailButton.setEnabled(true);
        }
    }

    private void setOfflineLayoutVisible(boolean visible) {
        noInternetLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Does nothing unless billing is ready and the network is available; errors while launching
     * the flow are only logged.
     */
    private void startPurchase() {
        if (BillingManager.getInstance().isReady() && MyApplication.isNetworkAvailable()) {
            try {
                BillingManager.getInstance().launchBillingFlow(this, MyApplication.appTag);
            } catch (Exception e) {
                AppLog.errorWithThrowable("StartActivity", "buyItem: ", e);
            }

        }
    }

    /**
     * The flow runs: onBillingReady queries purchases, onPurchasesFound handles each result, and
     * acknowledgement ends in onPurchaseAcknowledged. That last step is the only one that persists
     * "premium".
     */
    private PurchaseCallback billingListener = new PurchaseCallback() {

        @Override
        public void onPurchasesFound(List<Purchase> purchaseList) {
            if (purchaseList != null) {
                for (Purchase found : purchaseList) {

                    final String skuId = found.d();
                    final String token = found.b();
                    AppLog.debug("StartActivity", "Register purchase with sku: " + skuId + ", token: " + token);
                    // When found.e() is false, the value from found.b() is passed to
                    // acknowledgePurchase. When it is true, premium is set in memory and the views
                    // update, but no preference is written in this branch.
                    if (!found.e()) {
                        BillingManager.getInstance().acknowledgePurchase(token);
                    } else if (found.e()) {
                        premiumUnlocked = true;
                        updateUpgradeViews(true);
                    }
                }
            }

        }

        @Override
        public void onBillingReady() {
            BillingManager.getInstance().queryPurchases();
        }

        @Override
        public void onPurchaseAcknowledged() {
            premiumUnlocked = true;
            MyApplication.getInstance().putBooleanPref("premium", premiumUnlocked);
            updateUpgradeViews(true);

        }
    };

    @Override
    public void onDestroy() {
        AppLog.debug("StartActivity", "Destroying.");
        try {
            unregisterReceiver(networkReceiver);
        } catch (Exception ex) {

        }
        BillingManager.getInstance().destroy();
        if (dialogBuilder != null) {
            dialogBuilder = null;
        }
        // A newer StartActivity may already have replaced appContext, so it is cleared only while
        // it still refers to this instance.
        if (appContext == this) {
            appContext = null;
        }
        try {
            AppConfig.firebaseWrapper.removeListener(lockListener);
        } catch (Exception e) {
            AppLog.errorWithThrowable("StartActivity", "onDestroy: ", e);
        }
        try {
            Thread.sleep(100);
        } catch (InterruptedException ex) {
            ex.printStackTrace();

        }
        super.onDestroy();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (isFinishing() || event == null) {
            return false;
        }

        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                return true;

            case KeyEvent.KEYCODE_BACK:
                if (this.lastBackPressTime < System.currentTimeMillis() - 4000) {
                    showResourceToast(PrefKeys.backPressMessage);
                    this.lastBackPressTime = System.currentTimeMillis();
                } else {
                    finish();
                    android.os.Process.killProcess(android.os.Process.myPid());
                    System.exit(0);
                    super.onBackPressed();

                }
                return false;
            default:
                return false;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 226) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                AppLog.error("StartActivity", "Permission Granted");
                if (!AppConfig.firebaseWrapper.getHasSetUp())
                    MyApplication.getInstance().handler.post(initFirebaseRunnable);
                else {
                    boolean hasKey = this.hasStoredKey();
                    this.handleKeyCheck(hasKey);
                }
            } else {
                AppLog.error("StartActivity", "Permission Denied");
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }


    /**
     * With a matching key the full player launches (demo false); otherwise the locked screen is
     * built on the UI thread.
     */
    private void handleKeyCheck(boolean hasKey) {

        if (hasKey) {
            AppLog.info("StartActivity", "checker: OK");
            launchPlayer(false);

        } else {
            AppLog.info("StartActivity", "checker: nop!");

            StartActivity.this.runOnUiThread(StartActivity.this::initLockedViews);

        }


    }

    /**
     * Both branches are ignored until the wrapper reports setup. Unlocking reports UNLOCK_OK,
     * stores userKey as "key" and reruns decideStartMode, which then finds the key and launches
     * the player. Locking reports LOCK_OK and clears "key" and "byUser", so the next hasStoredKey
     * call fails; the current screen is not changed.
     */
    private void handleLockStatus(Boolean unlock) {

        if (unlock) {
            if (!AppConfig.firebaseWrapper.getHasSetUp())
                return;

            AppConfig.firebaseWrapper.updateLockStatus(LockStatus.UNLOCK_OK);
            AppLog.debug("StartActivity", "onForceUnlock I ll Unlock this user!!!");

            MyApplication.getInstance().putStringPref("key", AppConfig.userKey);

            // With a default of 1, the thank-you toast shows only when "thankYouMsg" was stored as
            // 0. It is then set to 1, so it shows at most once per such write.
            if (MyApplication.getInstance().getPreferences().getInt("thankYouMsg", 1) == 0) {
                showResourceToast(PrefKeys.thankYouMessage);
            }
            MyApplication.getInstance().putIntPref("thankYouMsg", 1);
            StartActivity.this.decideStartMode();
        } else {
            if (!AppConfig.firebaseWrapper.getHasSetUp())
                return;
            AppConfig.firebaseWrapper.updateLockStatus(LockStatus.LOCK_OK);
            AppLog.debug("StartActivity", "onForceLock I ll lock this user!!!");
            MyApplication.getInstance().putStringPref("key", "");
            MyApplication.getInstance().putBooleanPref("byUser", false);
        }

    }

    /**
     * First posts a DemoCounterTask to count a demo or full play. On API 23+ the ANALOGION variant
     * needs overlay permission: without it, the request opens and this method returns, so the
     * player is launched later by the permission callbacks.
     */
    private void launchPlayer(boolean demo) {
        FirebaseCrashlytics.getInstance().setCustomKey("demo", demo);
        MyApplication.getInstance().handler.post(new DemoCounterTask(demo));
        if (Build.VERSION.SDK_INT >= 23 && MyApplication.getInstance().keyMode == AppConfig.AppVariant.ANALOGION) {
            if (StartActivity.canDrawOverlays()) {

                if (MyApplication.getInstance().keyMode == AppConfig.AppVariant.ANALOGION) {

                    try {
                        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        // The target is looked up by class name at run time; if the class is
                        // absent, the exception is printed and the start screen stays open. The
                        // service reads the extra "Demo", while the activity reads "demo", so
                        // receivers must use these exact keys.
                        Intent serviceIntent = new Intent(this, Class.forName("com.belritia.analogion.service.ServiceFloating"));
                        serviceIntent.putExtra("Demo", demo);
                        startService(serviceIntent);
                        moveTaskToBack(true);
                        finish();
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                    return;
                } else {

                    try {
                        Intent intent = new Intent(this, Class.forName("com.belritia.isokratis.PlayerActivity"));
                        intent.putExtra("demo", demo);
                        startActivity(intent);
                        finish();

                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                    return;
                }


            } else {
                requestOverlayPermission();
                return;
            }
        }

        // Reached below API 23 or for the other variant, where no overlay check applies.
        if (MyApplication.getInstance().keyMode == AppConfig.AppVariant.ANALOGION) {
            AppLog.info("StartActivity", "LOAD ANALOGION");
            try {
                getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                Intent serviceIntent = new Intent(StartActivity.this, Class.forName("com.belritia.analogion.service.ServiceFloating"));
                serviceIntent.putExtra("Demo", demo);
                startService(serviceIntent);
                moveTaskToBack(true);
                finish();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }

        } else {
            try {
                AppLog.info("StartActivity", "LOAD ISOKRATIS");
                Intent intent = new Intent(StartActivity.this, Class.forName("com.belritia.isokratis.PlayerActivity"));
                intent.putExtra("demo", demo);
                startActivity(intent);
                finish();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();

            }
        }
    }

    // On API 23+ the floating variant needs the overlay permission; optionally asks for it.
    private boolean checkOverlayPermission(boolean request) {
        // Returns true whenever no permission is needed; with request true, a missing permission
        // also opens the settings screen.
        if (Build.VERSION.SDK_INT >= 23 && MyApplication.getInstance().keyMode == AppConfig.AppVariant.ANALOGION) {
            if (StartActivity.canDrawOverlays()) {
                return true;
            }
            if (request) {
                requestOverlayPermission();
            }
            return false;
        }
        return true;
    }

    /**
     * Cross-fades the splash out and the main frame in over 333 ms, and starts lockStatusPoller
     * after 2000 ms. Both layouts are hidden first; updateUpgradeViews(false) later makes the
     * content visible in its non-premium state. The receiver is registered and billing is
     * initialised here, and when offline the content is hidden again at once.
     */
    private void initViews() {
        ObjectAnimator.ofFloat(splashFrame, "alpha", 1f, 0f).setDuration(333).start();
        mainFrame.setVisibility(View.VISIBLE);
        ObjectAnimator.ofFloat(mainFrame, "alpha", 0f).setDuration(0).start();
        ObjectAnimator.ofFloat(mainFrame, "alpha", 0f, 1f).setDuration(333).start();
        MyApplication.getInstance().handler.postDelayed(lockStatusPoller, 2000);
        contentLayout = (LinearLayout) findViewById(ViewIds.contentLayout);
        noInternetLayout = (LinearLayout) findViewById(ViewIds.noInternetLayout);
        contentLayout.setVisibility(View.GONE);
        noInternetLayout.setVisibility(View.GONE);

        TextView tvVersion = (TextView) findViewById(ViewIds.versionText);
        tvVersion.setTypeface(MyApplication.getInstance().sansTypeface);
        try {
            // If the package info cannot be found, the version label is hidden instead of showing
            // an empty value.
            String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            tvVersion.setText("Ver: " + versionName);
        } catch (PackageManager.NameNotFoundException e) {
            tvVersion.setVisibility(View.GONE);
            e.printStackTrace();
        }
        TextView tv = (TextView) findViewById(ViewIds.headingText);
        tv.setTypeface(MyApplication.getInstance().byzantineTypeface);
        tv = (TextView) findViewById(ViewIds.sansTextOne);
        tv.setTypeface(MyApplication.getInstance().sansTypeface);
        tv = (TextView) findViewById(ViewIds.sansTextTwo);
        tv.setTypeface(MyApplication.getInstance().sansTypeface);
        tv = (TextView) findViewById(ViewIds.sansTextThree);
        tv.setTypeface(MyApplication.getInstance().sansTypeface);
        tv = (TextView) findViewById(ViewIds.premiumView);
        tv.setTypeface(MyApplication.getInstance().sansTypeface);
        tv = (TextView) findViewById(ViewIds.buyView);
        tv.setTypeface(MyApplication.getInstance().sansTypeface);

        upgradeButton = (Button) findViewById(ViewIds.upgradeButton);
        upgradeButton.setOnClickListener(v -> onUpgradeClick(v));

        Button bt = (Button) findViewById(ViewIds.demoButton);
        bt.setTypeface(MyApplication.getInstance().sansTypeface);
        bt.setOnClickListener(v -> onDemoClick(v));

        uidText = (TextView) findViewById(ViewIds.uidText);
        uidText.setTypeface(MyApplication.getInstance().sansTypeface);

        emailButton = (Button) findViewById(ViewIds.emailButton);
        emailButton.setTypeface(MyApplication.getInstance().sansTypeface);
        enterKeyButton = (Button) findViewById(ViewIds.enterKeyButton);
        enterKeyButton.setTypeface(MyApplication.getInstance().sansTypeface);
        enterKeyButton.setOnClickListener(createKeyClickListener());

        emailButton.setOnClickListener(v -> sendSerialNumberEmail(v));
        updateUidText();
        updateUpgradeViews(false);
        registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));


        BillingManager.getInstance().initialize(this, billingListener);
        if (!MyApplication.isNetworkAvailable())
            updateConnectionUi();
    }

    /**
     * A null project key shows "Error" and hides the email and key buttons; otherwise the uid is
     * shown. Here "lock_forever" defaults to false, and only a stored true hides the key button.
     */
    private void updateUidText() {
        if (AppConfig.firebaseProjectKey == null) {
            emailButton.setVisibility(View.GONE);
            enterKeyButton.setVisibility(View.GONE);
            uidText.setText("Error");
        } else {
            emailButton.setVisibility(View.VISIBLE);
            enterKeyButton.setVisibility(View.VISIBLE);
            uidText.setText("UID: " + AppConfig.uid);
        }

        if (MyApplication.getInstance().getPreferences().getBoolean("lock_forever", false)) {
            enterKeyButton.setVisibility(View.GONE);
        }

    }

    /**
     * Builds the dialog on appContext with a single-line field and 20 px side padding. An exact
     * match with AppConfig.userKey stores it with "byUser" true; hasStoredKey then also posts the
     * USER_KEY report before the full player launches. A wrong key, cancel, back or search shows a
     * toast and calls onDialogDone.
     */
    private void showKeyDialog(View v) {

        dialogBuilder = new AlertDialog.Builder(appContext, android.app.AlertDialog.THEME_HOLO_LIGHT);
        dialogBuilder.setTitle(getString(PrefKeys.appTitle));
        dialogBuilder.setMessage(getString(PrefKeys.dialogMessage));
        dialogBuilder.setCancelable(true);
        LinearLayout container = new LinearLayout(appContext);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setGravity(Gravity.CENTER_HORIZONTAL);

        final EditText keyText = new EditText(appContext);
        keyText.setSingleLine(true);
        int p = 20;
        container.setPadding(p, 0, p, 0);
        container.addView(keyText);
        dialogBuilder.setView(container);

        dialogBuilder.setPositiveButton(getString(PrefKeys.positiveLabel), new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int v) {

                String s = keyText.getText().toString();
                if (s.compareTo(AppConfig.userKey) == 0) {
                    try {
                        MyApplication.getInstance().putStringPref("key", s);
                        MyApplication.getInstance().putBooleanPref("byUser", true);
                        keyAccepted = true;
                        showResourceToast(PrefKeys.thankYouMessage);
                        if (hasStoredKey()) {
                            launchPlayer(false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                } else {
                    showResourceToast(PrefKeys.wrongKeyMessage);
                    onDialogDone();
                }

            }
        });

        dialogBuilder.setNegativeButton(appContext.getString(PrefKeys.negativeLabel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int v) {

                showResourceToast(PrefKeys.cancelMessage);
                onDialogDone();

            }
        });

        dialogBuilder.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    showResourceToast(PrefKeys.cancelMessage);
                    onDialogDone();
                }
                if (keyCode == KeyEvent.KEYCODE_SEARCH) {
                    showResourceToast(PrefKeys.cancelMessage);
                    onDialogDone();
                }
                // Returning false leaves the key to the dialog's default handling, so back still
                // dismisses it.
                return false;
            }
        });
        dialogBuilder.show();

    }

    private void initLockedViews() {

        initViews();

    }

    private void onUpgradeClick(View v) {
        AppLog.debug("StartActivity", "Upgrade button clicked; launching purchase flow for upgrade.");
        startPurchase();
    }

    /**
     * Opens the system overlay-permission screen for this package; the result returns through
     * onActivityResult with code 226.
     */
    @TargetApi(23)
    public void requestOverlayPermission() {
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + MyApplication.getInstance().getPackageName()));
        startActivityForResult(intent, 226);
    }

    /**
     * The cast to long comes before the multiplication, so large sizes do not overflow int:
     * 1,000,000 blocks × 4096 bytes = 4,096,000,000, which is above the int maximum.
     */
    public long getFreeSpace() {
        StatFs statFs = new StatFs(Environment.getDownloadCacheDirectory().getPath());
        return (long) statFs.getAvailableBlocks() * statFs.getBlockSize();
    }

    @Override
    public void onNetworkAvailable() {
        AppLog.debug("StartActivity", "I have internet!");
        updateConnectionUi();
    }

    @Override
    public void onNetworkUnavailable() {
        AppLog.debug("StartActivity", "I dont have internet");
        updateConnectionUi();
    }

    /**
     * Reposts a fresh task every 2000 ms until the wrapper exists and reports setup, then
     * increments either the demo or the play counter exactly once.
     */
    private class DemoCounterTask implements Runnable {
        boolean demo = true;

        public DemoCounterTask(final boolean demo) {
            this.demo = demo;
        }

        @Override
        public void run() {
            if (AppConfig.firebaseWrapper == null) {
                MyApplication.getInstance().handler.postDelayed(new DemoCounterTask(demo), 2000);
            } else {
                if (!AppConfig.firebaseWrapper.getHasSetUp()) {
                    MyApplication.getInstance().handler.postDelayed(new DemoCounterTask(demo), 2000);

                } else {
                    if (demo)
                        AppConfig.firebaseWrapper.increaseDemoCounter();
                    else
                        AppConfig.firebaseWrapper.increasePlayCounter();
                }
            }
        }
    }


}
