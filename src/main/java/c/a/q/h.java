package c.a.q;

import java.util.concurrent.Callable;

/**
 * Returns g.a; the t instance is created on the first call.
 */
final class h implements Callable<c.a.e> {
    @Override
    public c.a.e call() {
        return g.a;
    }
}
