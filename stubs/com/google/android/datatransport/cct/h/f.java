// Stand-in for part of the bundled Google datatransport CCT library: the f0 encoder, which writes no fields (not the real one).
package com.google.android.datatransport.cct.h;

final class f implements com.google.firebase.u.d_2<f0> {
    static final f a = new f();

    private f() {}

    @Override
    public void a(f0 value, com.google.firebase.u.e context) {
    }
}
