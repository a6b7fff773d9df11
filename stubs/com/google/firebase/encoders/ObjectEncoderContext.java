// Stand-in for the Firebase encoders' ObjectEncoderContext (not the real one).
package com.google.firebase.encoders;

import java.io.IOException;

public interface ObjectEncoderContext {
    /** Adds a named field to the object being encoded. */
    ObjectEncoderContext add(FieldDescriptor field, Object value) throws IOException;
}
