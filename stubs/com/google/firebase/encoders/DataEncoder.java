// Stand-in for the Firebase encoders' DataEncoder (not the real one).
package com.google.firebase.encoders;

public interface DataEncoder {
    /** The value as JSON text. */
    String encode(Object value);
}
