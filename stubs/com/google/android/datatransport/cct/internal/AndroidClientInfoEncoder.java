// Stand-in for part of the bundled Google datatransport CCT library: the AndroidClientInfo encoder, which writes no fields (not the real one).
package com.google.android.datatransport.cct.internal;

final class AndroidClientInfoEncoder implements com.google.firebase.encoders.ObjectEncoder<AndroidClientInfo> {
    static final AndroidClientInfoEncoder INSTANCE = new AndroidClientInfoEncoder();

    private AndroidClientInfoEncoder() {}

    @Override
    public void encode(AndroidClientInfo value, com.google.firebase.encoders.ObjectEncoderContext context) {
    }
}
