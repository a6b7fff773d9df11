// Stand-in for part of the bundled Google datatransport CCT library: the h0 encoder (not the real one).
package com.google.android.datatransport.cct.h;

import java.io.IOException;

final class g implements com.google.firebase.u.d_2<h0> {
    static final g a = new g();

    private static final com.google.firebase.u.c_2 b = com.google.firebase.u.c_2.b("clientInfo");

    private g() {}

    @Override
    public void a(h0 logRequest, com.google.firebase.u.e context) throws IOException {
        context.f(b, logRequest.c());
    }
}
