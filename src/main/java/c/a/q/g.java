package c.a.q;

import c.a.o.e.t;

/**
 * Holder for one shared t instance, created on first class access.
 */
abstract class g {
    static final c.a.e a = new t();
}
