// Stand-in for part of the bundled Google datatransport CCT library: the ClientInfo value class (not the real one).
package com.google.android.datatransport.cct.internal;

final class AutoValue_ClientInfo extends ClientInfo {
    private final String clientType;
    private final String androidClientInfo;

    AutoValue_ClientInfo(String clientType, String androidClientInfo) {
        this.clientType = clientType;
        this.androidClientInfo = androidClientInfo;
    }

    @Override
    public String getClientType() {
        return clientType;
    }

    @Override
    public String getAndroidClientInfo() {
        return androidClientInfo;
    }
}
