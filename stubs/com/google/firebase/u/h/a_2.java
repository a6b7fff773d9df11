// Stand-in for the Firebase encoders' Configurator (obfuscated as u.h.a_2; not the real one).
package com.google.firebase.u.h;

public interface a_2 {
    void a(b_2<?> builder);
}
