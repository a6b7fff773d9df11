// Stand-in for RxJava's NewThreadScheduler (short names c.a.o.e.j): hands work on to RxJava 2's
// Schedulers.newThread() (not the real one).
package c.a.o.e;

import io.reactivex.schedulers.Schedulers;

public final class j extends c.a.e {
    public j() {
        super(Schedulers.newThread());
    }
}
