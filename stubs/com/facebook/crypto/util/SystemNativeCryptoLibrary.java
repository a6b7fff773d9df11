// Stand-in for Conceal's SystemNativeCryptoLibrary: nothing to load, the JDK cipher is used (not the real one).
package com.facebook.crypto.util;

public class SystemNativeCryptoLibrary {
}
