package c.a.q;

import c.a.o.e.y;

public abstract class i {
    static {
        // Runs once at class load, and a and b are set before y.d() runs.
        c.a.p.a_2.h(new h());

        a = c.a.p.a_2.e(new b_2());

        b = c.a.p.a_2.f(new c_2());

        y.d();

        c.a.p.a_2.g(new f());
    }

    static final c.a.e a;

    static final c.a.e b;

    public static c.a.e a() {
        return c.a.p.a_2.k(a);
    }

    public static c.a.e b() {
        return c.a.p.a_2.m(b);
    }
}
