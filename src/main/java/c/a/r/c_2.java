package c.a.r;

/**
 * Combines the c.a.a_2 base with the c.a.b_2 interface in one type.
 */
public abstract class c_2<T> extends c.a.a_2<T> implements c.a.b_2<T> {}
