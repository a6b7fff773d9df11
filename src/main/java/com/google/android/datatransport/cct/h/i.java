package com.google.android.datatransport.cct.h;

public final class i implements com.google.firebase.u.h.a_2 {
  public static final com.google.firebase.u.h.a_2 a = new i();

  private i() {}

  /**
   * Each encoder is registered twice: once for a declared type and once for a second class. a0.a
   * creates its values as m, which is why m is registered next to a0 with the same encoder. Adding
   * a type means adding both of its entries.
   */
  @Override
  public void a(com.google.firebase.u.h.b_2<?> builder) {
    Class logRequestClass = a0.class;
    d_2 logRequestEncoder = d_2.a;
    builder.a(logRequestClass, logRequestEncoder);
    builder.a(m.class, logRequestEncoder);
    Class logEventClass = h0.class;
    g logEventEncoder = g.a;
    builder.a(logEventClass, logEventEncoder);
    builder.a(v.class, logEventEncoder);
    Class clientInfoClass = d0.class;
    e androidClientInfoEncoder = e.a;
    builder.a(clientInfoClass, androidClientInfoEncoder);
    builder.a(p.class, androidClientInfoEncoder);
    Class logSourceClass = b_2.class;
    c_2 logSourceEncoder = c_2.a;
    builder.a(logSourceClass, logSourceEncoder);
    builder.a(l.class, logSourceEncoder);
    Class qosEventClass = f0.class;
    f qosEventEncoder = f.a;
    builder.a(qosEventClass, qosEventEncoder);
    builder.a(s.class, qosEventEncoder);
    Class networkConnectionInfoClass = m0.class;
    h networkConnectionInfoEncoder = h.a;
    builder.a(networkConnectionInfoClass, networkConnectionInfoEncoder);
    builder.a(z.class, networkConnectionInfoEncoder);
  }
}
