// Stand-in for the Firebase encoders' ObjectEncoder (obfuscated as u.d_2; not the real one).
package com.google.firebase.u;

import java.io.IOException;

public interface d_2<T> {
    void a(T value, e context) throws IOException;
}
