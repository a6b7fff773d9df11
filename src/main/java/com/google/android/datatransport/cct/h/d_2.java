package com.google.android.datatransport.cct.h;

import java.io.IOException;

/**
 * Encodes an a0 as a single field, "logRequest", holding its c() list.
 */
final class d_2 implements com.google.firebase.u.d_2<a0> {
  static final d_2 a = new d_2();

  private static final com.google.firebase.u.c_2 b = com.google.firebase.u.c_2.b("logRequest");

  private d_2() {}

  @Override
  public void a(a0 logRequest, com.google.firebase.u.e context) throws IOException {
    context.f(b, logRequest.c());
  }
}
