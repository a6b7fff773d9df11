// Stand-in for part of the bundled Google datatransport CCT library: the LogRequest value class (not the real one).
package com.google.android.datatransport.cct.internal;

final class AutoValue_LogRequest extends LogRequest {
    private final ClientInfo clientInfo;

    AutoValue_LogRequest(ClientInfo clientInfo) {
        this.clientInfo = clientInfo;
    }

    @Override
    public ClientInfo getClientInfo() {
        return clientInfo;
    }
}
