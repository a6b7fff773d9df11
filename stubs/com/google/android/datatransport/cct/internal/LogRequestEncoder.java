// Stand-in for part of the bundled Google datatransport CCT library: the LogRequest encoder (not the real one).
package com.google.android.datatransport.cct.internal;

import java.io.IOException;

final class LogRequestEncoder implements com.google.firebase.encoders.ObjectEncoder<LogRequest> {
    static final LogRequestEncoder INSTANCE = new LogRequestEncoder();

    private static final com.google.firebase.encoders.FieldDescriptor CLIENTINFO_DESCRIPTOR = com.google.firebase.encoders.FieldDescriptor.of("clientInfo");

    private LogRequestEncoder() {}

    @Override
    public void encode(LogRequest logRequest, com.google.firebase.encoders.ObjectEncoderContext context) throws IOException {
        context.add(CLIENTINFO_DESCRIPTOR, logRequest.getClientInfo());
    }
}
