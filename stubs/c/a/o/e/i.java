// Stand-in for RxJava's IoScheduler (short names c.a.o.e.i): hands work on to RxJava 2's
// Schedulers.io() (not the real one).
package c.a.o.e;

import io.reactivex.schedulers.Schedulers;

public final class i extends c.a.e {
    public i() {
        super(Schedulers.io());
    }
}
