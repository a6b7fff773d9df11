// Stand-in for the Firebase encoders' ObjectEncoderContext (obfuscated as u.e; not the real one).
package com.google.firebase.u;

import java.io.IOException;

public interface e {
    /** Adds a named field to the object being encoded. */
    e f(c_2 field, Object value) throws IOException;
}
