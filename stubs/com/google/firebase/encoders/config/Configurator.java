// Stand-in for the Firebase encoders' Configurator (not the real one).
package com.google.firebase.encoders.config;

public interface Configurator {
    void configure(EncoderConfig<?> builder);
}
