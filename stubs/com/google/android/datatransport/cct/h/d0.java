// Stand-in for part of the bundled Google datatransport CCT library: client info (not the real one).
package com.google.android.datatransport.cct.h;

public abstract class d0 {
    /** The client type. */
    public abstract String c();

    /** The Android client info. */
    public abstract String b();
}
