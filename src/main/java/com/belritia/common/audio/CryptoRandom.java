/*
 * Abstract SecureRandomSpi subclass with no members; subclasses supply the engine.
 */
package com.belritia.common.audio;

import java.security.SecureRandomSpi;

public abstract class CryptoRandom extends SecureRandomSpi {
}
