package c.a.q;

import java.util.concurrent.Callable;

/**
 * Returns e.a, so the j instance is built only when this first runs.
 */
final class f implements Callable<c.a.e> {
    @Override
    public c.a.e call() {
        return e.a;
    }
}
