/*
 * Hands out the computation and io schedulers chosen once at class load through RxJavaPlugins init
 * hooks, which call the matching Task only when no init handler overrides it.
 */
package c.a.q;

import io.reactivex.Scheduler;
import io.reactivex.internal.schedulers.TrampolineScheduler;
import io.reactivex.plugins.RxJavaPlugins;

public abstract class Schedulers {
    static {
        // Runs once at class load, and COMPUTATION and IO are set before
        // TrampolineScheduler.instance() runs.
        RxJavaPlugins.initSingleScheduler(new SingleTask());

        COMPUTATION = RxJavaPlugins.initComputationScheduler(new ComputationTask());

        IO = RxJavaPlugins.initIoScheduler(new IoTask());

        TrampolineScheduler.instance();

        RxJavaPlugins.initNewThreadScheduler(new NewThreadTask());
    }

    static final Scheduler COMPUTATION;

    static final Scheduler IO;

    /**
     * Each call passes the stored scheduler through any current onComputation handler, so a hook
     * set after class load still applies.
     */
    public static Scheduler computation() {
        return RxJavaPlugins.onComputationScheduler(COMPUTATION);
    }

    public static Scheduler io() {
        return RxJavaPlugins.onIoScheduler(IO);
    }
}
