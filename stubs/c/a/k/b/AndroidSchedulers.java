// Stand-in for RxAndroid's AndroidSchedulers (short names c.a.k.b): tasks are posted to a
// Handler on the main looper through RxJava 2's Schedulers.from (not the real one).
package c.a.k.b;

import android.os.Handler;
import android.os.Looper;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

public final class AndroidSchedulers {
    private AndroidSchedulers() {
    }

    public static Scheduler mainThread() {
        return Schedulers.from(new Handler(Looper.getMainLooper())::post);
    }
}
