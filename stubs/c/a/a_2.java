// Stand-in for RxJava's Observable base (short names c.a.a_2): only the subscribe paths the
// subject c.a.r.b_2 and its callers use (not the real one).
package c.a;

import java.util.concurrent.atomic.AtomicReference;

public abstract class a_2<T> {

    // subscribeActual: the subclass hands signals to the observer
    protected abstract void g(b_2<? super T> observer);

    // subscribe(onNext): items go to the consumer; a throwing consumer is disposed and its
    // error goes to the plugin fallback, as no onError handler was given
    public final c.a.l.b_2 d(final c.a.n.c_2<? super T> consumer) {
        c.a.o.b.f.c(consumer, "onNext is null");
        final AtomicReference<c.a.l.b_2> up = new AtomicReference<c.a.l.b_2>();
        g(new b_2<T>() {
            public void b(c.a.l.b_2 d) {
                up.set(d);
            }

            public void c(T t) {
                try {
                    consumer.a(t);
                } catch (Throwable ex) {
                    up.get().d();
                    a(ex);
                }
            }

            public void a(Throwable ex) {
                c.a.p.a_2.l(ex);
            }

            public void onComplete() {
            }
        });
        return up.get();
    }
}
