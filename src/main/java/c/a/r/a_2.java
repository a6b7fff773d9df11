package c.a.r;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The boolean is true once disposed; after that no signals reach the observer.
 */
final class a_2<T> extends AtomicBoolean implements c.a.l.b_2 {

    final c.a.b_2<? super T> c_3;

    final b_2<T> d;

    a_2(c.a.b_2<? super T> actual, b_2<T> parent) {
        this.c_3 = actual;
        this.d = parent;
    }

    public boolean a() {
        return get();
    }

    public void b() {
        if (!get()) {
            c_3.onComplete();
        }
    }

    public void c(Throwable t) {
        if (get()) {
            c.a.p.a_2.l(t);
        } else {
            c_3.a(t);
        }
    }

    @Override
    public void d() {
        // Only the first call removes this from the parent.
        if (compareAndSet(false, true)) {
            d.j(this);
        }
    }

    public void e(T t) {
        if (!get()) {
            c_3.c(t);
        }
    }
}
