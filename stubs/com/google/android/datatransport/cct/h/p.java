// Stand-in for part of the bundled Google datatransport CCT library: the d0 value class (not the real one).
package com.google.android.datatransport.cct.h;

final class p extends d0 {
    private final String clientType;
    private final String androidClientInfo;

    p(String clientType, String androidClientInfo) {
        this.clientType = clientType;
        this.androidClientInfo = androidClientInfo;
    }

    @Override
    public String c() {
        return clientType;
    }

    @Override
    public String b() {
        return androidClientInfo;
    }
}
