// Stand-in for the Firebase encoders' ObjectEncoder (not the real one).
package com.google.firebase.encoders;

import java.io.IOException;

public interface ObjectEncoder<T> {
    void encode(T value, ObjectEncoderContext context) throws IOException;
}
