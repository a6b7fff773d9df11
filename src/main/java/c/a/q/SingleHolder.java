package c.a.q;

import io.reactivex.Scheduler;

/**
 * Holder for RxJava 2's shared single scheduler, read on first class access.
 */
abstract class SingleHolder {
    static final Scheduler DEFAULT = io.reactivex.schedulers.Schedulers.single();
}
