package com.belritia.common.audio;

/**
 * Prepares the random source the crypto uses. The fix that CryptoRandom is the base for (a
 * SecureRandom provider installed over the weak default PRNG) was only needed on Android 4.1 to
 * 4.3, API 16 to 18. From API 19 on the platform's SecureRandom is sound, and the app needs API 21
 * or later, so nothing is installed.
 */
public final class Setup {
    private Setup() {
    }

    public static void initialize() {
    }
}
