// Stand-in for part of the bundled Google datatransport CCT library: the b_2 value class (not the real one).
package com.google.android.datatransport.cct.h;

final class l extends b_2 {
}
