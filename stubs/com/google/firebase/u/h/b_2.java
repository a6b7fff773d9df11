// Stand-in for the Firebase encoders' EncoderConfig (obfuscated as u.h.b_2; not the real one).
package com.google.firebase.u.h;

import com.google.firebase.u.d_2;

public interface b_2<T extends b_2<T>> {
    /** Registers the encoder for values whose class is exactly type. */
    <U> T a(Class<U> type, d_2<? super U> encoder);
}
