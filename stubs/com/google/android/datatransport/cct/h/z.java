// Stand-in for part of the bundled Google datatransport CCT library: the m0 value class (not the real one).
package com.google.android.datatransport.cct.h;

final class z extends m0 {
    private final Integer networkType;
    private final Integer mobileSubtype;

    z(Integer networkType, Integer mobileSubtype) {
        this.networkType = networkType;
        this.mobileSubtype = mobileSubtype;
    }

    @Override
    public Integer c() {
        return networkType;
    }

    @Override
    public Integer b() {
        return mobileSubtype;
    }
}
