// Stand-in for RxJava's Scheduler base (short names c.a.e): an io.reactivex.Scheduler that hands
// all work on to the RxJava 2 scheduler it wraps (not the real one).
package c.a;

import io.reactivex.Scheduler;

public abstract class e extends Scheduler {
    final Scheduler a;

    protected e(Scheduler a) {
        this.a = a;
    }

    @Override
    public Worker createWorker() {
        return a.createWorker();
    }
}
