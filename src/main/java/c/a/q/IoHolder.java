package c.a.q;

import io.reactivex.Scheduler;
import io.reactivex.internal.schedulers.IoScheduler;

/**
 * Holder for one IoScheduler instance, built when IoHolder is first touched.
 */
abstract class IoHolder {
    static final Scheduler DEFAULT = new IoScheduler();
}
