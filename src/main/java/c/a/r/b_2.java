package c.a.r;

import c.a.o.b.f;

import java.util.concurrent.atomic.AtomicReference;

public final class b_2<T> extends c_2<T> {

    /**
     * Arrays are compared by identity against e and f_2, so never substitute fresh empty arrays.
     */
    final AtomicReference<a_2<T>[]> c_3;

    // marks the subject as completed or failed
    @SuppressWarnings("rawtypes")
    static final a_2[] e = new a_2[0];

    // no observers yet
    @SuppressWarnings("rawtypes")
    static final a_2[] f_2 = new a_2[0];

    /**
     * Set before the swap to e, so late subscribers that see e can read it.
     */
    Throwable d;

    public static <T> b_2<T> i() {
        return new b_2<T>();
    }

    @SuppressWarnings("unchecked")
    b_2() {
        c_3 = new AtomicReference<a_2<T>[]>(f_2);
    }


    @Override
    public void onComplete() {
            a_2<T>[] As = c_3.get();
            if (As == e) {
                return;
            }
            // getAndSet means a racing second call finds e and notifies nobody again.
            for (a_2<T> a : c_3.getAndSet(e)) {
                a.b();
            }

    }


    @Override
    public void a(Throwable t) {
        f.c(t, "onError called with null. Null values are generally not allowed in 2.x operators and sources.");
            a_2<T>[] As = c_3.get();
            if (As == e) {
                c.a.p.a_2.l(t);
                return;
            }

            d = t;

            for (a_2<T> a : c_3.getAndSet(e)) {
                a.c(t);
            }

    }



    @Override
    public void b(c.a.l.b_2 d) {
        if (c_3.get() == e) {
            d.d();
        }
    }


    @Override
    public void c(T t) {
        f.c(t, "onNext called with null. Null values are generally not allowed in 2.x operators and sources.");
        // Iterates a snapshot, so observers added during the loop miss this item.
        for (a_2<T> a : c_3.get()) {
            a.e(t);
        }
    }

    @Override
    protected void g(c.a.b_2<? super T> observer) {
            a_2<T> ps = new a_2<T>(observer, this);
            // Handed to the observer before being added, so it may dispose during this call.
            observer.b(ps);
            if (h(ps)) {
                if (ps.a()) {
                    j(ps);
                    return;
                }
            } else {
                // Already terminated: replay the stored error if there is one, otherwise
                // completion.
                Throwable ex = d;
                if (ex != null) {
                    observer.a(ex);
                } else {
                    observer.onComplete();
                }
                return;
            }
    }

    // copy-on-write insert; fails once the subject has terminated
    boolean h(a_2<T> ps) {
        for (;;) {
            a_2<T>[] a = c_3.get();
            if (a == e) {
                return false;
            }
            int n = a.length;

            // Example: two observers become a new array of three, and the old array is never
            // mutated.
            @SuppressWarnings("unchecked")
            a_2<T>[] b = new a_2[n + 1];
            System.arraycopy(a, 0, b, 0, n);
            b[n] = ps;

            if (c_3.compareAndSet(a, b)) {
                return true;
            }
        }
    }

    @SuppressWarnings("unchecked")
    void j(a_2<T> ps) {
        for (;;) {
            a_2<T>[] a = c_3.get();
            if (a == e || a == f_2) {
                return;
            }
            int n = a.length;
            int j = -1;
            for (int i = 0; i < n; i++) {
                if (a[i] == ps) {
                    j = i;
                    break;
                }
            }

            if (j < 0) {
                return;
            }
            a_2<T>[] b;
            // Removing the last observer reuses f_2 so identity checks still hold.
            if (n == 1) {
                b = f_2;
            } else {
                b = new a_2[n - 1];
                System.arraycopy(a, 0, b, 0, j);
                System.arraycopy(a, j + 1, b, j, n - j - 1);
            }
            if (c_3.compareAndSet(a, b)) {
                return;
            }
        }
    }
}
