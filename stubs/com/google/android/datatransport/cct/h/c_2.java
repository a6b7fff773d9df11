// Stand-in for part of the bundled Google datatransport CCT library: the b_2 encoder, which writes no fields (not the real one).
package com.google.android.datatransport.cct.h;

final class c_2 implements com.google.firebase.u.d_2<b_2> {
    static final c_2 a = new c_2();

    private c_2() {}

    @Override
    public void a(b_2 value, com.google.firebase.u.e context) {
    }
}
