// Stand-in for part of the bundled Google datatransport CCT library: a log request (not the real one).
package com.google.android.datatransport.cct.internal;

public abstract class LogRequest {
    /** The client info, or null. */
    public abstract ClientInfo getClientInfo();
}
