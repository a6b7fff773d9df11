// Stand-in for part of the bundled Google datatransport CCT library: a log event, with no fields here (not the real one).
package com.google.android.datatransport.cct.internal;

public abstract class LogEvent {
}
