/*
 * Checks that Schedulers.io() and computation() hand work to RxJava's own pools by the worker
 * thread's name prefix.
 */
package c.a.q;

import io.reactivex.Single;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

/** The schedulers the advertising id is read on. */
public class SchedulersTest {

    /**
     * blockingGet holds the test thread until the callable has run on the scheduler and returns
     * that thread's name.
     */
    private static String threadOf(io.reactivex.Scheduler scheduler) {
        return Single.fromCallable(() -> Thread.currentThread().getName()).subscribeOn(scheduler).blockingGet();
    }

    @Test
    public void ioAndComputationRunOnTheirOwnThreads() {
        String io = threadOf(Schedulers.io());
        String computation = threadOf(Schedulers.computation());
        assertTrue(io, io.startsWith("RxCachedThreadScheduler"));
        assertTrue(computation, computation.startsWith("RxComputationThreadPool"));
    }
}
