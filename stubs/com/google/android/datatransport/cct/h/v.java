// Stand-in for part of the bundled Google datatransport CCT library: the h0 value class (not the real one).
package com.google.android.datatransport.cct.h;

final class v extends h0 {
    private final d0 clientInfo;

    v(d0 clientInfo) {
        this.clientInfo = clientInfo;
    }

    @Override
    public d0 c() {
        return clientInfo;
    }
}
