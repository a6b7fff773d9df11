package c.a.q;

import io.reactivex.Scheduler;

import java.util.concurrent.Callable;

/**
 * Returns the shared IoHolder instance, which is read on the first call through class
 * initialization.
 */
final class IoTask implements Callable<Scheduler> {
    @Override
    public Scheduler call() {
        return IoHolder.DEFAULT;
    }
}
