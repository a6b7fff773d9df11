// Stand-in for part of the bundled Google datatransport CCT library: a log request (not the real one).
package com.google.android.datatransport.cct.h;

public abstract class h0 {
    /** The client info, or null. */
    public abstract d0 c();
}
