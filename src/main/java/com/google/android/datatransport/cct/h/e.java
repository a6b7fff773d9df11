package com.google.android.datatransport.cct.h;

import java.io.IOException;

final class e implements com.google.firebase.u.d_2<d0> {
  static final e a = new e();

  private static final com.google.firebase.u.c_2 b = com.google.firebase.u.c_2.b("clientType");
  private static final com.google.firebase.u.c_2 c = com.google.firebase.u.c_2.b("androidClientInfo");

  private e() {}

  /**
   * Writes two fields in this order: "clientType" from c() and "androidClientInfo" from b().
   */
  @Override
  public void a(d0 clientInfo, com.google.firebase.u.e context) throws IOException {
    context.f(b, clientInfo.c());
    context.f(c, clientInfo.b());
  }
}
