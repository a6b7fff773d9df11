// Stand-in for part of the bundled Google datatransport CCT library: network connection info (not the real one).
package com.google.android.datatransport.cct.h;

public abstract class m0 {
    /** The network type. */
    public abstract Integer c();

    /** The mobile subtype. */
    public abstract Integer b();
}
