// Stand-in for part of the bundled Google datatransport CCT library: a QoS event, with no fields here (not the real one).
package com.google.android.datatransport.cct.h;

public abstract class f0 {
}
