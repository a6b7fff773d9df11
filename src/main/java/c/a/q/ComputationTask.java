package c.a.q;

import io.reactivex.Scheduler;

import java.util.concurrent.Callable;

/**
 * Returns the shared ComputationHolder instance; the first call triggers ComputationHolder's class
 * initialization.
 */
final class ComputationTask implements Callable<Scheduler> {
    @Override
    public Scheduler call() {
        return ComputationHolder.DEFAULT;
    }
}
