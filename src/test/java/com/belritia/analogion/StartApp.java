package com.belritia.analogion;

import android.app.Service;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.belritia.AppRunner;
import com.belritia.analogion.service.ServiceFloating;
import com.belritia.common.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowSettings;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Not a test: the app's start, with Robolectric as the phone. It launches StartActivity, runs the
 * main looper in real time through the splash, starts the service the activity asks for, and
 * writes a PNG of each window to target/screens while printing the texts shown.
 * Run: mvn -B -ntp test -Dtest=StartApp (add -Dstart.overlay=true to grant the overlay permission,
 * -Dstart.demo=true to tap Demo, and -Dstart.qualifiers=... for a phone's screen).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    private int shot;

    @Test
    public void start() throws Exception {
        // A phone's screen, such as -Dstart.qualifiers=w360dp-h640dp-xxhdpi; the default without it.
        if (System.getProperty("start.qualifiers") != null) {
            RuntimeEnvironment.setQualifiers(System.getProperty("start.qualifiers"));
        }
        ShadowSettings.setCanDrawOverlays(Boolean.getBoolean("start.overlay"));
        // Frames follow the clock, as on a phone, so the splash is seen before it ends.
        ShadowChoreographer.setPaused(true);
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        AppRunner.run(1000);
        show("splash");
        AppRunner.run(4000);
        show("start");
        if (Boolean.getBoolean("start.demo") && !activity.isFinishing()) {
            activity.findViewById(com.belritia.common.ViewIds.demoButton).performClick();
            AppRunner.run(500);
        }
        ServiceController<? extends Service> service = AppRunner.startRequestedService();
        if (service != null) {
            AppRunner.run(1500);
            show("player");
            // The settings button opens the options panel, its own window.
            ((ServiceFloating) service.get()).rootView.findViewById(R.id.btnSettings).performClick();
            AppRunner.run(500);
            show("options");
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
