package c.a.q;

import io.reactivex.Scheduler;

import java.util.concurrent.Callable;

/**
 * Returns SingleHolder.DEFAULT; the single scheduler is read on the first call.
 */
final class SingleTask implements Callable<Scheduler> {
    @Override
    public Scheduler call() {
        return SingleHolder.DEFAULT;
    }
}
