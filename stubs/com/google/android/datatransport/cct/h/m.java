// Stand-in for part of the bundled Google datatransport CCT library: the a0 value class (not the real one).
package com.google.android.datatransport.cct.h;

import java.util.List;

final class m extends a0 {
    private final List<h0> logRequests;

    m(List<h0> logRequests) {
        this.logRequests = logRequests;
    }

    @Override
    public List<h0> c() {
        return logRequests;
    }
}
