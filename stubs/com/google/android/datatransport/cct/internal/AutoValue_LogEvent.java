// Stand-in for part of the bundled Google datatransport CCT library: the LogEvent value class (not the real one).
package com.google.android.datatransport.cct.internal;

final class AutoValue_LogEvent extends LogEvent {
}
