package c.a.q;

/**
 * Holder class; the instance below is created only when this class first initializes.
 */
abstract class a_2 {
   static final c.a.e a = new c.a.o.e.e();
}
