package c.a.q;

import io.reactivex.Scheduler;

/**
 * Holder for RxJava 2's shared computation scheduler, read when this class first initializes.
 */
abstract class ComputationHolder {
    static final Scheduler DEFAULT = io.reactivex.schedulers.Schedulers.computation();
}
