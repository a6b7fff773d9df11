package c.a.q;

import io.reactivex.Scheduler;

import java.util.concurrent.Callable;

/**
 * Returns NewThreadHolder.DEFAULT, so the new-thread scheduler is read only when this first
 * runs.
 */
final class NewThreadTask implements Callable<Scheduler> {
    @Override
    public Scheduler call() {
        return NewThreadHolder.DEFAULT;
    }
}
