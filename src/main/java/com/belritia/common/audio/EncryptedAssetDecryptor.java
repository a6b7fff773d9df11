package com.belritia.common.audio;

import android.content.Context;

import com.belritia.common.util.AppLog;
import com.facebook.crypto.Crypto;
import com.facebook.crypto.Entity;
import com.facebook.crypto.exception.CryptoInitializationException;
import com.facebook.crypto.exception.KeyChainException;
import com.facebook.crypto.util.SystemNativeCryptoLibrary;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Simple asset decryption class.
 * Decrypts an encrypted asset into a file at the given location.
 */
public class EncryptedAssetDecryptor {
    private Context context;

    private Crypto crypto;

    public EncryptedAssetDecryptor(Context context){
        this.context = context;

        // Creates a new Crypto object with the app's key chain
        crypto = new Crypto(
                new CryptoKeyChain(context),
                new SystemNativeCryptoLibrary());
    }

    /**
     * Every failure is printed and thrown on to the caller. A partly written file may be left at
     * decryptedFileLocation. The streams are closed on success and on failure.
     */
    public void decryptAsset(String assedPath, String decryptedFileLocation) throws Exception
    {
        InputStream fileStream = null;
        InputStream cis = null;
        FileOutputStream outStream = null;
        try {
            // Throwing here reaches the generic catch, so an unavailable native library ends the
            // method before any file is opened.
            if (!crypto.isAvailable()) {
                throw new Exception();
            }
            // Get input asset stream
            fileStream = context.getAssets().open(assedPath);
            // Creates an InputStream for decryption
            cis = crypto.getCipherInputStream(fileStream, Entity.create("exampleuser"));
            byte[] buffer = new byte[1024];

            // Write to output file
            try {
                File decryptedFileHandle = new File(decryptedFileLocation);
                outStream = new FileOutputStream(decryptedFileHandle);
                int read;
                while ((read = cis.read(buffer)) != -1) {
                    outStream.write(buffer, 0, read);
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }


        } catch (CryptoInitializationException e) {
            e.printStackTrace();
            throw e;
        } catch (KeyChainException e) {
            e.printStackTrace();
            throw e;
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
        finally {
            // This runs on success and on failure alike, so the log line does not mean the file
            // was written.
            AppLog.verbose("Decrypt " + decryptedFileLocation + " ");
            if (outStream != null) outStream.close();
            if (cis != null) cis.close();
            if (fileStream != null) fileStream.close();
        }
    }
}
