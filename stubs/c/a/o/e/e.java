// Stand-in for RxJava's ComputationScheduler (short names c.a.o.e.e): hands work on to RxJava 2's
// Schedulers.computation() (not the real one).
package c.a.o.e;

import io.reactivex.schedulers.Schedulers;

public final class e extends c.a.e {
    public e() {
        super(Schedulers.computation());
    }
}
