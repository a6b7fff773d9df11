package c.a.q;

import io.reactivex.Scheduler;
import io.reactivex.internal.schedulers.ComputationScheduler;

/**
 * Holder class; the instance below is created only when this class first initializes.
 */
abstract class ComputationHolder {
   static final Scheduler DEFAULT = new ComputationScheduler();
}
