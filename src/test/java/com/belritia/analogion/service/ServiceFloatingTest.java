package com.belritia.analogion.service;

import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.belritia.AppRunner;
import com.belritia.analogion.R;
import com.belritia.common.ViewIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static com.belritia.common.player.OpenPlayer.open;
import static com.belritia.common.player.OpenPlayer.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 12: the floating player's two overlay windows. */
@RunWith(RobolectricTestRunner.class)
public class ServiceFloatingTest {

    private static int gravity(ServiceFloating service) {
        return ((WindowManager.LayoutParams) service.rootView.getLayoutParams()).gravity;
    }

    @Test
    public void overlayWindowsMoveOptionsAndTwoTapClose() throws Exception {
        ServiceFloating service = open(false);
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        assertTrue(windows.contains(service.rootView));
        View options = null;
        for (View w : windows) if (w.findViewById(ViewIds.presetButton1) != null) options = w;
        assertEquals(View.GONE, options.getVisibility());

        Point screen = new Point();
        ((WindowManager) service.getSystemService("window")).getDefaultDisplay().getSize(screen);
        int btSize = (int) (screen.x * 0.07f);
        View close = service.rootView.findViewById(R.id.btnClose);
        assertEquals(btSize, close.getLayoutParams().width);
        assertEquals(btSize, service.rootView.findViewById(R.id.btnSettings).getLayoutParams().height);

        View moveMe = service.rootView.findViewById(R.id.btnMoveMe);
        assertEquals(81, gravity(service));
        tap(moveMe);
        assertEquals(17, gravity(service));
        tap(moveMe);
        assertEquals(81, gravity(service));

        View handle = service.rootView.findViewById(R.id.btnMove);
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) service.rootView.getLayoutParams();
        int y = params.y;
        handle.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 500, 0));
        handle.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 5, 460, 0));
        assertEquals(y - 40, params.y);

        View settings = service.rootView.findViewById(R.id.btnSettings);
        tap(settings);
        assertEquals(View.VISIBLE, options.getVisibility());
        tap(settings);
        assertEquals(View.GONE, options.getVisibility());
        tap(settings);
        tap(options.findViewById(ViewIds.closeButton));
        assertEquals(View.GONE, options.getVisibility());

        tap(close);
        assertEquals(service.getString(R.string.msg_onbackpress), AppRunner.toastText());
        assertFalse(shadowOf(service).isStoppedBySelf());
        close.performClick();
        assertFalse(shadowOf(service).isStoppedBySelf());
        AppRunner.skip(1000);
        assertEquals(0f, service.parentLayout.getAlpha(), 0f);
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void demoIsLockedAndClosesItselfAfterAMinute() throws Exception {
        ServiceFloating service = open(false);
        TextView pitch = service.rootView.findViewById(ViewIds.titleText);
        tap(service.rootView.findViewById(ViewIds.pauseButton));
        assertEquals(service.getString(R.string.locked_message), AppRunner.toastText());
        assertEquals("00", pitch.getText().toString());

        AppRunner.skip(58000);
        assertFalse(shadowOf(service).isStoppedBySelf());
        AppRunner.skip(2500);
        assertEquals(service.getString(R.string.msg_demoversion), AppRunner.toastText());
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
