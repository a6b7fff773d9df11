package com.belritia.common.audio;

import android.content.Context;
import android.util.Base64;

import com.belritia.common.PrefKeys;
import com.facebook.crypto.keychain.KeyChain;

import java.util.Arrays;

/**
 * Supplies keys to Crypto. Each key is loaded once and cached until destroyKeys() clears it.
 */
public class CryptoKeyChain implements KeyChain {

  /**
   * The cipherKey that is returned when a storage lookup is invoked.
   */
  protected byte[] cipherKey;

  /**
   * True if we had looked up the cipherKey in the past and have not yet forgotten it.
   */
  protected boolean cipherKeyLoaded;

  /**
   * The macKey that is returned when a storage lookup is invoked.
   */
  protected byte[] macKey;

  /**
   * True if we had looked up the macKey in the past and have not yet forgotten it.
   */
  protected boolean macKeyLoaded;
  Context context;

  CryptoKeyChain(Context context){
    this.context = context;
  }

  /**
   * Decodes the Base64 key stored in the app's string resources.
   * @param key Not used.
   * @param sizeLimit Not used.
   * @return The decoded key bytes.
   */
  private byte[] loadKey(String key, int sizeLimit) {
    // Every call decodes a fresh array from the same string resource. The arguments do not change
    // the result.
    String binaryKeyString = context.getString(PrefKeys.keyPrefName);
    byte[] decodedKey = Base64.decode(binaryKeyString, Base64.DEFAULT);
    return decodedKey;
  }

  /**
   * The cached arrays are zeroed before they are dropped. Callers still holding a returned array
   * will see zeros, and the next getter call reloads the key.
   */
  @Override
  public synchronized void destroyKeys() {
    cipherKeyLoaded = false;
    macKeyLoaded = false;
    if (cipherKey != null) {
      Arrays.fill(cipherKey, (byte) 0);
    }
    if (macKey != null) {
      Arrays.fill(macKey, (byte) 0);
    }
    cipherKey = null;
    macKey = null;
  }

  @Override
  public synchronized byte[] getCipherKey() {
    // The cached array itself is returned, not a copy, so callers must not modify it.
    if (!cipherKeyLoaded) {
      cipherKey = loadKey("samplename", 64);
    }
    cipherKeyLoaded = true;
    return cipherKey;
  }

  @Override
  public byte[] getMacKey() {
    if (!macKeyLoaded) {
      macKey = loadKey("madfisadf", 64);
    }
    macKeyLoaded = true;
    return macKey;
  }

  @Override
  public byte[] getNewIV() {
    return new byte[]{(byte)0x72, (byte)0xde, (byte)0x88, (byte)0x64, (byte)0x01, (byte)0x47, (byte)0xe8, (byte)0x4C, (byte)0x6b,(byte)0x0b, (byte)0x3b, (byte)0x1b };
  }
}
