// Stand-in for the Firebase encoders' FieldDescriptor (not the real one).
package com.google.firebase.encoders;

public final class FieldDescriptor {
    private final String name;

    private FieldDescriptor(String name) {
        this.name = name;
    }

    public static FieldDescriptor of(String name) {
        return new FieldDescriptor(name);
    }

    /** The field's name. */
    public String getName() {
        return name;
    }
}
