// Stand-in for part of the bundled Google datatransport CCT library: Android client info, with no fields here (not the real one).
package com.google.android.datatransport.cct.internal;

public abstract class AndroidClientInfo {
}
