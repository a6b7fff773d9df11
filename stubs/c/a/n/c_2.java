// Stand-in for RxJava's Consumer interface (short names c.a.n.c_2) (not the real one).
package c.a.n;

public interface c_2<T> {
    void a(T t) throws Exception;
}
