// Stand-in for part of the bundled Google datatransport CCT library: the LogEvent encoder, which writes no fields (not the real one).
package com.google.android.datatransport.cct.internal;

final class LogEventEncoder implements com.google.firebase.encoders.ObjectEncoder<LogEvent> {
    static final LogEventEncoder INSTANCE = new LogEventEncoder();

    private LogEventEncoder() {}

    @Override
    public void encode(LogEvent value, com.google.firebase.encoders.ObjectEncoderContext context) {
    }
}
