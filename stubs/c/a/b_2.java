// Stand-in for RxJava's Observer interface (short names c.a.b_2) (not the real one).
package c.a;

public interface b_2<T> {
    // onSubscribe
    void b(c.a.l.b_2 d);

    // onNext
    void c(T t);

    // onError
    void a(Throwable e);

    void onComplete();
}
