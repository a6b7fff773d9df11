// Stand-in for part of the bundled Google datatransport CCT library: client info (not the real one).
package com.google.android.datatransport.cct.internal;

public abstract class ClientInfo {
    /** The client type. */
    public abstract String getClientType();

    /** The Android client info. */
    public abstract String getAndroidClientInfo();
}
