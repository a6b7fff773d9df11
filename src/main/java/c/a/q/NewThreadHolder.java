package c.a.q;

import io.reactivex.Scheduler;
import io.reactivex.internal.schedulers.NewThreadScheduler;

/**
 * Holder for one shared NewThreadScheduler instance, created on first class access.
 */
abstract class NewThreadHolder {
    static final Scheduler DEFAULT = new NewThreadScheduler();
}
