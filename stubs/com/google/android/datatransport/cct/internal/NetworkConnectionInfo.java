// Stand-in for part of the bundled Google datatransport CCT library: network connection info (not the real one).
package com.google.android.datatransport.cct.internal;

public abstract class NetworkConnectionInfo {
    /** The network type. */
    public abstract Integer getNetworkType();

    /** The mobile subtype. */
    public abstract Integer getMobileSubtype();
}
