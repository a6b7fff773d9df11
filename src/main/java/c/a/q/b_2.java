package c.a.q;

import java.util.concurrent.Callable;

/**
 * Returns the shared a_2 instance; the first call triggers a_2's class initialization.
 */
final class b_2 implements Callable<c.a.e> {
    @Override
    public c.a.e call() {
        return a_2.a;
    }
}
