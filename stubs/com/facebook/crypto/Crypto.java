// Stand-in for Conceal's Crypto: decrypts with the JDK's AES-GCM, as Conceal's native library cannot load here (not the real one).
package com.facebook.crypto;

import com.facebook.crypto.exception.CryptoInitializationException;
import com.facebook.crypto.exception.KeyChainException;
import com.facebook.crypto.keychain.KeyChain;
import com.facebook.crypto.util.SystemNativeCryptoLibrary;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * File format (this stand-in's own):
 * <pre>
 * byte 0       version = 1
 * byte 1       cipher id = 1 (AES-GCM)
 * bytes 2..13  12-byte IV
 * rest         AES/GCM/NoPadding ciphertext followed by its 128-bit tag
 * </pre>
 * The key is KeyChain.getCipherKey() (16, 24 or 32 bytes); the associated data is
 * Entity.getBytes() (the entity name in UTF-8). A wrong key, entity or altered data fails the
 * tag check, which the returned stream reports as an IOException.
 */
public class Crypto {
    static final int VERSION = 1;
    static final int CIPHER_ID = 1;
    static final int IV_LENGTH = 12;
    static final int TAG_BITS = 128;

    private final KeyChain keyChain;

    public Crypto(KeyChain keyChain, SystemNativeCryptoLibrary library) {
        this.keyChain = keyChain;
    }

    public boolean isAvailable() {
        return true;
    }

    public InputStream getCipherInputStream(InputStream in, Entity entity)
            throws IOException, CryptoInitializationException, KeyChainException {
        byte[] header = new byte[2 + IV_LENGTH];
        new DataInputStream(in).readFully(header);
        if (header[0] != VERSION || header[1] != CIPHER_ID) {
            throw new IOException("Unknown crypto header " + header[0] + "/" + header[1]);
        }
        Cipher cipher;
        try {
            cipher = Cipher.getInstance("AES/GCM/NoPadding");
        } catch (GeneralSecurityException e) {
            throw new CryptoInitializationException(e);
        }
        try {
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(keyChain.getCipherKey(), "AES"),
                    new GCMParameterSpec(TAG_BITS, header, 2, IV_LENGTH));
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            throw new KeyChainException("Cipher key rejected", e);
        }
        cipher.updateAAD(entity.getBytes());
        return new CipherInputStream(in, cipher);
    }
}
