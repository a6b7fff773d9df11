// Stand-in for RxJava's plugin hooks (short names c.a.p.a_2): no hooks installed, so schedulers
// pass through and stray errors go to RxJava 2's RxJavaPlugins.onError (not the real one).
package c.a.p;

import io.reactivex.plugins.RxJavaPlugins;

import java.util.concurrent.Callable;

public final class a_2 {
    private a_2() {
    }

    static c.a.e a(Callable<c.a.e> s) {
        try {
            return c.a.o.b.f.c(s.call(), "Scheduler Callable result can't be null");
        } catch (RuntimeException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    // initComputationScheduler
    public static c.a.e e(Callable<c.a.e> s) {
        return a(s);
    }

    // initIoScheduler
    public static c.a.e f(Callable<c.a.e> s) {
        return a(s);
    }

    // initNewThreadScheduler
    public static c.a.e g(Callable<c.a.e> s) {
        return a(s);
    }

    // initSingleScheduler
    public static c.a.e h(Callable<c.a.e> s) {
        return a(s);
    }

    // onComputationScheduler
    public static c.a.e k(c.a.e s) {
        return s;
    }

    // onIoScheduler
    public static c.a.e m(c.a.e s) {
        return s;
    }

    // onError: an error nobody can receive any more
    public static void l(Throwable t) {
        RxJavaPlugins.onError(t);
    }
}
