// Stand-in for part of the bundled Google datatransport CCT library: the NetworkConnectionInfo value class (not the real one).
package com.google.android.datatransport.cct.internal;

final class AutoValue_NetworkConnectionInfo extends NetworkConnectionInfo {
    private final Integer networkType;
    private final Integer mobileSubtype;

    AutoValue_NetworkConnectionInfo(Integer networkType, Integer mobileSubtype) {
        this.networkType = networkType;
        this.mobileSubtype = mobileSubtype;
    }

    @Override
    public Integer getNetworkType() {
        return networkType;
    }

    @Override
    public Integer getMobileSubtype() {
        return mobileSubtype;
    }
}
