package com.google.android.datatransport.cct.h;

import java.io.IOException;

final class h implements com.google.firebase.u.d_2<m0> {
  static final h a = new h();

  private static final com.google.firebase.u.c_2 b = com.google.firebase.u.c_2.b("networkType");
  private static final com.google.firebase.u.c_2 c = com.google.firebase.u.c_2.b("mobileSubtype");

  private h() {}

  /**
   * Writes "networkType" from c() and then "mobileSubtype" from b(). Keep the names aligned with
   * the getters they read.
   */
  @Override
  public void a(m0 networkConnectionInfo, com.google.firebase.u.e context) throws IOException {
    context.f(b, networkConnectionInfo.c());
    context.f(c, networkConnectionInfo.b());
  }

}
