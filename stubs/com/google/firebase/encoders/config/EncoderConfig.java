// Stand-in for the Firebase encoders' EncoderConfig (not the real one).
package com.google.firebase.encoders.config;

import com.google.firebase.encoders.ObjectEncoder;

public interface EncoderConfig<T extends EncoderConfig<T>> {
    /** Registers the encoder for values whose class is exactly type. */
    <U> T registerEncoder(Class<U> type, ObjectEncoder<? super U> encoder);
}
