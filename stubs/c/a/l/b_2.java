// Stand-in for RxJava's Disposable interface (short names c.a.l.b_2) (not the real one).
package c.a.l;

public interface b_2 {
    // dispose
    void d();

    // isDisposed
    boolean a();
}
