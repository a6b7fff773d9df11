package com.belritia;

import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import com.belritia.common.StartActivity;
import com.belritia.common.ViewIds;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Does the phone's part for the tests and the start: launches, runs the looper, starts services. */
public final class AppRunner {
    private AppRunner() {
    }

    /** Runs the main looper in real time, so work from other threads arrives as on a phone. */
    public static void run(long millis) {
        for (long t = 0; t < millis; t += 50) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** Runs the looper's clock on without waiting, for timers such as the demo's minute. */
    public static void skip(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Launches the start screen and runs it through the splash. */
    public static ActivityController<StartActivity> launch() {
        ActivityController<StartActivity> controller = Robolectric.buildActivity(StartActivity.class).setup();
        run(4000);
        return controller;
    }

    /** Starts the service that the app last asked for, as the system would, or returns null. */
    public static ServiceController<? extends Service> startRequestedService() throws ClassNotFoundException {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        if (intent == null) {
            return null;
        }
        Class<? extends Service> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
        // The system hands the start command over with the create, so onStartCommand runs before
        // any work the service posts in onCreate.
        ServiceController<? extends Service> controller = Robolectric.buildService(type, intent);
        controller.get().onCreate();
        controller.get().onStartCommand(intent, 0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /** The text of the latest toast (the app's toasts use their own layout). */
    public static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        assertNotNull("no toast", toast);
        return ((TextView) toast.getView().findViewById(ViewIds.toastText)).getText().toString();
    }
}
