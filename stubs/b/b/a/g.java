// Stand-in for the rate-this-app library (short names b.b.a.g): counts launches, keeps the first
// launch's date and asks for a rating once both thresholds are reached (not the real one).
package b.b.a;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;

public final class g {

    private static final String FILE = "rate_stand_in", FIRST = "first_launch", COUNT = "launches",
            DONE = "answered";
    private static final long DAY = 24L * 60 * 60 * 1000;
    private static b_2 thresholds = new b_2(10, 10);
    private static a_2 callback;

    public interface a_2 {
        void a(); // Rate now
        void b(); // Later
        void c(); // No thanks
    }

    public static class b_2 {
        final int days, launches;

        public b_2(int days, int launches) {
            this.days = days;
            this.launches = launches;
        }
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    // Once per app start: remembers the first launch's date and counts the launch.
    public static void j(Context context) {
        SharedPreferences p = prefs(context);
        p.edit().putLong(FIRST, p.getLong(FIRST, System.currentTimeMillis()))
                .putInt(COUNT, p.getInt(COUNT, 0) + 1).apply();
    }

    public static void h(b_2 b) {
        thresholds = b;
    }

    public static void l(a_2 a) {
        callback = a;
    }

    // Shows the rate dialog when due and not answered for good; returns whether it showed.
    public static boolean q(Activity activity) {
        final SharedPreferences p = prefs(activity);
        long days = (System.currentTimeMillis() - p.getLong(FIRST, System.currentTimeMillis())) / DAY;
        if (p.getBoolean(DONE, false) || days < thresholds.days || p.getInt(COUNT, 0) < thresholds.launches)
            return false;
        new AlertDialog.Builder(activity)
                .setTitle("Rate this app")
                .setMessage("If you enjoy this app, please take a moment to rate it. Thank you!")
                .setCancelable(false)
                .setPositiveButton("Rate now", (d, w) -> {
                    p.edit().putBoolean(DONE, true).apply();
                    if (callback != null) callback.a();
                })
                .setNeutralButton("Later", (d, w) -> {
                    // Start counting afresh, so it asks again after the thresholds.
                    p.edit().putLong(FIRST, System.currentTimeMillis()).putInt(COUNT, 0).apply();
                    if (callback != null) callback.b();
                })
                .setNegativeButton("No thanks", (d, w) -> {
                    p.edit().putBoolean(DONE, true).apply();
                    if (callback != null) callback.c();
                })
                .show();
        return true;
    }
}
