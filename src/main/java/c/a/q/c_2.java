package c.a.q;

import java.util.concurrent.Callable;

/**
 * Returns the shared d_2 instance, which is created on the first call through class
 * initialization.
 */
final class c_2 implements Callable<c.a.e> {
    @Override
    public c.a.e call() {
        return d_2.a;
    }
}
