// Stand-in for RxJava's SingleScheduler (short names c.a.o.e.t): hands work on to RxJava 2's
// Schedulers.single() (not the real one).
package c.a.o.e;

import io.reactivex.schedulers.Schedulers;

public final class t extends c.a.e {
    public t() {
        super(Schedulers.single());
    }
}
