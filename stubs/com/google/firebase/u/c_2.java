// Stand-in for the Firebase encoders' FieldDescriptor (obfuscated as u.c_2; not the real one).
package com.google.firebase.u;

public final class c_2 {
    private final String name;

    private c_2(String name) {
        this.name = name;
    }

    public static c_2 b(String name) {
        return new c_2(name);
    }

    /** The field's name. */
    public String a() {
        return name;
    }
}
