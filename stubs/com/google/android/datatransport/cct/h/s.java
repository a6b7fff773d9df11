// Stand-in for part of the bundled Google datatransport CCT library: the f0 value class (not the real one).
package com.google.android.datatransport.cct.h;

final class s extends f0 {
}
