package c.a.q;

import c.a.o.e.j;

/**
 * Holder for one shared j instance, created on first class access.
 */
abstract class e {
    static final c.a.e a = new j();
}
