/*
 * Exercises the floating player's overlay windows in Robolectric with native graphics, so text
 * layouts are measured with real fonts. Each test opens the service with OpenPlayer.open(false)
 * and works on two windows registered with WindowManagerGlobal: the player's root view and a
 * separate options window, found by the preset button it contains. Taps, synthesized touch events
 * and AppRunner.skip move the looper clock on, so delayed behaviour can be checked in order. This
 * includes the second-tap close fade, the lockout after a scale button and the demo's one-minute
 * timer. Private helpers measure the screen, resolve buttons by resource name and check that
 * labels fit.
 */
package com.belritia.analogion.service;

import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.ImageButton;
import android.widget.TextView;

import com.belritia.AppRunner;
import com.belritia.analogion.R;
import com.belritia.common.AppConfig;
import com.belritia.common.MyApplication;
import com.belritia.common.ViewIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static com.belritia.common.player.OpenPlayer.open;
import static com.belritia.common.player.OpenPlayer.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The floating player's two overlay windows. Text is measured with real fonts. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ServiceFloatingTest {

    /**
     * The cast holds because the root view is attached as an overlay window, so its layout params
     * are WindowManager.LayoutParams.
     */
    private static int gravity(ServiceFloating service) {
        return ((WindowManager.LayoutParams) service.rootView.getLayoutParams()).gravity;
    }

    @Test
    public void overlayWindowsMoveOptionsAndTwoTapClose() throws Exception {
        ServiceFloating service = open(false);
        assertTrue(WindowManagerGlobal.getInstance().getWindowViews().contains(service.rootView));
        View options = options(service);
        assertEquals(View.GONE, options.getVisibility());

        // The close and settings buttons are sized to 7 percent of the display width, truncated to
        // int; for example, a 320 px wide screen gives 22 px (22.4 truncated).
        int btSize = (int) (screen(service).x * 0.07f);
        View close = service.rootView.findViewById(R.id.btnClose);
        assertEquals(btSize, close.getLayoutParams().width);
        assertEquals(btSize, service.rootView.findViewById(R.id.btnSettings).getLayoutParams().height);

        View moveMe = service.rootView.findViewById(R.id.btnMoveMe);
        // 81 is Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL and 17 is Gravity.CENTER; each tap on
        // the move-me button toggles the window between the two.
        assertEquals(81, gravity(service));
        tap(moveMe);
        assertEquals(17, gravity(service));
        tap(moveMe);
        assertEquals(81, gravity(service));

        View handle = service.rootView.findViewById(R.id.btnMove);
        // The same LayoutParams object is read again after the drag, so the handle must update
        // this object in place for the check to see the new y.
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) service.rootView.getLayoutParams();
        int y = params.y;
        // A down at y 500 and a move to 460 is a 40 px upward drag, and the window's y offset must
        // drop by exactly those 40 px.
        handle.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 500, 0));
        handle.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 5, 460, 0));
        assertEquals(y - 40, params.y);

        View settings = service.rootView.findViewById(R.id.btnSettings);
        // Settings toggles the options window between VISIBLE and GONE; after it is reopened, the
        // options window's own close button also hides it.
        tap(settings);
        assertEquals(View.VISIBLE, options.getVisibility());
        tap(settings);
        assertEquals(View.GONE, options.getVisibility());
        tap(settings);
        tap(options.findViewById(ViewIds.closeButton));
        assertEquals(View.GONE, options.getVisibility());

        // The first tap on close only shows the back-press toast and leaves the service running.
        // The second click starts a fade of the parent layout, and the service stops itself only
        // once that has run for a second.
        tap(close);
        assertEquals(service.getString(R.string.msg_onbackpress), AppRunner.toastText());
        assertFalse(shadowOf(service).isStoppedBySelf());
        close.performClick();
        assertFalse(shadowOf(service).isStoppedBySelf());
        AppRunner.skip(1000);
        assertEquals(0f, service.parentLayout.getAlpha(), 0f);
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    // On a phone, each floater control shows its word, at least 6 sp high, at the sizes the code
    // gives it; the settings button's word (its picture) is drawn whole inside it.
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void floaterControlsShowTheirWordOnAPhone() throws Exception {
        ServiceFloating service = open(false);
        tap(button(options(service), "presetButton1")); // the voice set with the one-step buttons
        // Converts 6 sp to pixels with scaledDensity; at xxhdpi with the default font scale that
        // is 6 * 3 = 18 px.
        float sixSp = 6 * service.getResources().getDisplayMetrics().scaledDensity;
        for (String name : new String[]{"btnMove", "btnMoveMe", "btnExpand", "btnClose"}) {
            TextView button = button(service.rootView, name);
            assertLabelFits(button);
            assertTrue(name + " " + button.getTextSize(), button.getTextSize() >= sixSp);
        }
        for (String name : new String[]{"stopButton", "nextButton", "previousButton", "loopButton",
                "repeatButton", "pauseButton", "volumeDownButton", "volumeUpButton"}) {
            assertLabelFits(button(service.rootView, name));
        }
        // The picture's intrinsic bounds are mapped through the image matrix to get the rectangle
        // actually drawn in view coordinates, which must lie within 0..width and 0..height.
        ImageButton settings = service.rootView.findViewById(R.id.btnSettings);
        Drawable picture = settings.getDrawable();
        RectF drawn = new RectF(0, 0, picture.getIntrinsicWidth(), picture.getIntrinsicHeight());
        settings.getImageMatrix().mapRect(drawn);
        assertTrue(drawn.toString(), drawn.left >= 0 && drawn.top >= 0
                && drawn.right <= settings.getWidth() && drawn.bottom <= settings.getHeight());
    }

    // On the narrow default screen every voice and scale button lies wholly inside the options
    // window with its whole label, and a finger on it selects it.
    @Test
    public void optionsButtonsLieInTheWindowAndATouchSelectsEach() throws Exception {
        ServiceFloating service = open(false);
        tap(service.rootView.findViewById(R.id.btnSettings));
        View window = options(service);
        // The options window may be no wider than the default display.
        assertTrue(window.getWidth() <= screen(service).x);
        // presetButtonN must set AppConfig.counter to N - 1, for example presetButton3 gives 2.
        for (int i = 0; i < 5; i++) {
            touch(window, button(window, "presetButton" + (i + 1)));
            assertEquals(i, AppConfig.counter);
        }
        // noteButtonN stores N - 1 under the scale preference key; because the order ends with
        // noteButton1 (0), consecutive touches in this loop always write different values.
        for (int i : new int[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 0}) {
            touch(window, button(window, "noteButton" + (i + 1)));
            assertEquals(i, MyApplication.getInstance().getPreferences().getInt(AppConfig.scalePrefKey, -1));
        }
    }

    /**
     * "window" is the Context.WINDOW_SERVICE name; the size is that of the default display in
     * pixels.
     */
    private static Point screen(ServiceFloating service) {
        Point screen = new Point();
        ((WindowManager) service.getSystemService("window")).getDefaultDisplay().getSize(screen);
        return screen;
    }

    /**
     * Both windows are searched whatever their visibility, so this also finds the options window
     * while it is GONE; the test fails if no window holds presetButton1.
     */
    private static View options(ServiceFloating service) {
        for (View w : WindowManagerGlobal.getInstance().getWindowViews()) {
            if (w.findViewById(ViewIds.presetButton1) != null) return w;
        }
        throw new AssertionError("no options window");
    }

    /**
     * Looks the id up by its entry name in the app's package, so names built in loops such as
     * "noteButton" + i can be resolved.
     */
    private static TextView button(View window, String name) {
        return window.findViewById(window.getResources().getIdentifier(name, "id", window.getContext().getPackageName()));
    }

    /** The label lies whole in the button's text area: each of its lines on one line, none cut. */
    private static void assertLabelFits(TextView button) {
        String label = button.getText().toString();
        Layout layout = button.getLayout();
        // The line count must equal the number of newline-separated parts, so any extra wrap
        // fails; for example, a two-part label must lay out as exactly two lines.
        assertEquals(label, label.split("\n").length, layout.getLineCount());
        for (int i = 0; i < layout.getLineCount(); i++) {
            // Each line must fit the width left after the total left and right padding, which
            // includes any compound drawables.
            assertTrue(label, layout.getLineWidth(i) <= button.getWidth() - button.getTotalPaddingLeft() - button.getTotalPaddingRight());
        }
        assertTrue(label, layout.getHeight() <= button.getHeight() - button.getTotalPaddingTop() - button.getTotalPaddingBottom());
    }

    /** A finger on the middle of the view, in its window, once its label is seen to fit there. */
    private static void touch(View window, TextView button) {
        // Window coordinates are used because the events go to the window's root view; only the
        // horizontal bounds are checked before the touch.
        int[] at = new int[2];
        button.getLocationInWindow(at);
        assertTrue(button.getText() + " at " + at[0], at[0] >= 0 && at[0] + button.getWidth() <= window.getWidth());
        assertLabelFits(button);
        float x = at[0] + button.getWidth() / 2f;
        float y = at[1] + button.getHeight() / 2f;
        // The down and up 50 ms apart at the button's centre form a tap that the window routes to
        // the button under that point.
        window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
        AppRunner.skip(1100); // past the scale buttons' 1000 ms lockout
    }

    @Test
    public void demoIsLockedAndClosesItselfAfterAMinute() throws Exception {
        ServiceFloating service = open(false);
        TextView pitch = service.rootView.findViewById(ViewIds.titleText);
        // In the demo, pause is locked: it only shows the locked toast, and the pitch text stays
        // "00".
        tap(service.rootView.findViewById(ViewIds.pauseButton));
        assertEquals(service.getString(R.string.locked_message), AppRunner.toastText());
        assertEquals("00", pitch.getText().toString());

        // The service is still running at 58 s and has stopped with the demo toast by 60.5 s,
        // which places the self-close between the two.
        AppRunner.skip(58000);
        assertFalse(shadowOf(service).isStoppedBySelf());
        AppRunner.skip(2500);
        assertEquals(service.getString(R.string.msg_demoversion), AppRunner.toastText());
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
