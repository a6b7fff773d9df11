package c.a.q;

import io.reactivex.Scheduler;
import io.reactivex.internal.schedulers.SingleScheduler;

/**
 * Holder for one shared SingleScheduler instance, created on first class access.
 */
abstract class SingleHolder {
    static final Scheduler DEFAULT = new SingleScheduler();
}
