// Stand-in for RxJava's TrampolineScheduler (short names c.a.o.e.y): hands work on to RxJava 2's
// Schedulers.trampoline() (not the real one).
package c.a.o.e;

import io.reactivex.schedulers.Schedulers;

public final class y extends c.a.e {
    static final y a = new y();

    y() {
        super(Schedulers.trampoline());
    }

    // instance(): the shared trampoline, built on first use
    public static y d() {
        return a;
    }
}
