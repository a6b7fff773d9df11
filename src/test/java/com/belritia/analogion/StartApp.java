package com.belritia.analogion;

import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.belritia.common.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Not a test: the app's start, with Robolectric as the phone. It launches StartActivity, runs the
 * main looper in real time through the splash, starts the service the activity asks for, and
 * writes a PNG of each window to target/screens while printing the texts shown.
 * Run: mvn -B -ntp test -Dtest=StartApp (add -Dstart.overlay=true to grant the overlay permission
 * and -Dstart.demo=true to tap Demo).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    private int shot;

    @Test
    public void start() throws Exception {
        if (Boolean.getBoolean("start.overlay")) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.SYSTEM_ALERT_WINDOW");
            shadowOf((android.app.AppOpsManager) RuntimeEnvironment.getApplication().getSystemService("appops"))
                    .setMode(24, android.os.Process.myUid(), RuntimeEnvironment.getApplication().getPackageName(), 0);
        }
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        run(500);
        show("splash");
        run(4000);
        show("start");
        if (Boolean.getBoolean("start.demo") && !activity.isFinishing()) {
            activity.findViewById(com.belritia.common.ViewIds.demoButton).performClick();
            run(500);
        }
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        if (intent != null) {
            System.out.println("service asked for: " + intent.getComponent().getClassName() + " " + intent.getExtras());
            Class<? extends Service> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
            Robolectric.buildService(type, intent).create().startCommand(0, 1);
            run(1500);
            show("player");
        }
    }

    /** Runs the main looper in real time, so work from other threads arrives as on a phone. */
    private static void run(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 50) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    private void show(String name) throws Exception {
        File dir = new File("target/screens");
        dir.mkdirs();
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            if (root.getWidth() == 0 || root.getHeight() == 0) continue;
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File file = new File(dir, (++shot) + "-" + name + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("== " + name + " window -> " + file);
            printTexts(root);
        }
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
