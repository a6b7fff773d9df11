// Stand-in for the Firebase encoders' DataEncoder (obfuscated as u.a_2; not the real one).
package com.google.firebase.u;

public interface a_2 {
    /** The value as JSON text. */
    String encode(Object value);
}
