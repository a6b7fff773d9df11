// Stand-in for RxJava's null-check helper (short names c.a.o.b.f) (not the real one).
package c.a.o.b;

public final class f {
    private f() {
    }

    public static <T> T c(T object, String message) {
        if (object == null) {
            throw new NullPointerException(message);
        }
        return object;
    }
}
