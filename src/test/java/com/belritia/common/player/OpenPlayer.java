package com.belritia.common.player;

import android.view.View;

import com.belritia.AppRunner;
import com.belritia.analogion.service.ServiceFloating;
import com.belritia.common.AppConfig;
import com.belritia.common.ViewIds;
import com.nikos.player.MyPlayer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

import java.lang.reflect.Field;
import java.util.Arrays;

import static org.robolectric.Shadows.shadowOf;

/** Opens the floating player the app's way: overlay allowed, start screen, Demo, the requested service. */
public final class OpenPlayer {
    private OpenPlayer() {
    }

    /** The demo player (locked); unlocked = true stands for a licensed user. */
    public static ServiceFloating open(boolean unlocked) throws Exception {
        // Static state outlives an app start in one JVM: keep this start's five presets, idle players.
        AppConfig.pendingItems.subList(0, AppConfig.pendingItems.size() - 5).clear();
        for (String name : new String[]{"files", "playing"}) {
            Field f = MyPlayer.class.getDeclaredField(name);
            f.setAccessible(true);
            Object a = f.get(null);
            if (a instanceof boolean[]) Arrays.fill((boolean[]) a, false); else Arrays.fill((Object[]) a, null);
        }
        MediaWrapper.primaryActive = false;
        MediaWrapper.secondaryActive = false;
        ShadowSettings.setCanDrawOverlays(true);
        AppRunner.launch().get().findViewById(ViewIds.demoButton).performClick();
        if (unlocked) {
            // Stands for a licensed user: tests may not use a stored licence key, so the player is
            // started behind the key check, as StartActivity starts it for a stored key.
            shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService().putExtra("Demo", false);
        }
        ServiceFloating service = (ServiceFloating) AppRunner.startRequestedService().get();
        AppRunner.run(300);
        return service;
    }

    /** Taps a view and lets the app's short lockouts (at most 500 ms) pass. */
    public static void tap(View view) {
        view.performClick();
        AppRunner.skip(600);
    }

    public static PlayerController controller(ServiceFloating service) throws Exception {
        Field f = ServiceFloating.class.getDeclaredField("controller");
        f.setAccessible(true);
        return (PlayerController) f.get(service);
    }
}
