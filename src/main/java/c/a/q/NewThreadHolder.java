package c.a.q;

import io.reactivex.Scheduler;

/**
 * Holder for RxJava 2's shared new-thread scheduler, read on first class access.
 */
abstract class NewThreadHolder {
    static final Scheduler DEFAULT = io.reactivex.schedulers.Schedulers.newThread();
}
