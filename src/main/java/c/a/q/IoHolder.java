package c.a.q;

import io.reactivex.Scheduler;

/**
 * Holder for RxJava 2's shared io scheduler, read when IoHolder is first touched.
 */
abstract class IoHolder {
    static final Scheduler DEFAULT = io.reactivex.schedulers.Schedulers.io();
}
