package c.a.q;

/**
 * Holder for one c.a.o.e.i instance, built when d_2 is first touched.
 */
abstract class d_2 {
    static final c.a.e a = new c.a.o.e.i();
}
