/*
 * Encrypts a password with AES-GCM under one Android Keystore key and decrypts it again. Both
 * directions fetch the key through getKey, so the first call to either one creates the key. Any
 * failure in either direction becomes an empty string rather than an exception. decrypt parses
 * exactly the format encrypt writes, so the two must change together.
 */
package com.renvorio.palestinearchive.Control;

import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import java.security.KeyStore;
import java.security.KeyStoreException;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

// keeps the signed-in user's password on the phone encrypted (AES-GCM) with a key that stays in the Android Keystore;
// "" when it can't (the password is then not kept)
public class KeystoreEnc {

    /**
     * Both directions look the key up under this alias. A different alias would make getKey
     * generate a new key, and values encrypted under the old one could no longer be decrypted.
     */
    private static final String ALIAS = "passPA";

    private static SecretKey getKey() throws Exception {
        // Below API 23 this throws, and encrypt and decrypt catch it and return "".
        if (Build.VERSION.SDK_INT < 23) {
            throw new KeyStoreException("AES keys in the Android Keystore need Android 6");
        }
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        // The AndroidKeyStore provider must be loaded before any lookup; it takes no stream and no
        // password.
        keyStore.load(null);
        // The existing key is reused so that values encrypted earlier still decrypt; a key is
        // generated only when the alias is absent.
        if (keyStore.containsAlias(ALIAS)) {
            return (SecretKey) keyStore.getKey(ALIAS, null);
        }
        KeyGenerator generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
        // GCM with no padding must match the "AES/GCM/NoPadding" transformation the cipher methods
        // request, or init rejects the key.
        generator.init(new KeyGenParameterSpec.Builder(ALIAS, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                .build());
        return generator.generateKey();
    }

    // the IV and the encrypted text, in Base64, joined by ":"
    public static String encrypt(String strToEncrypt) {
        try {
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            // No IV is passed here, so the provider picks one; that is why getIV is read back and
            // stored alongside the ciphertext.
            cipher.init(Cipher.ENCRYPT_MODE, getKey());
            return Base64.encodeToString(cipher.getIV(), Base64.NO_WRAP) + ":"
                    + Base64.encodeToString(cipher.doFinal(strToEncrypt.getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (Exception e) {
            return "";
        }
    }

    public static String decrypt(String strToDecrypt) {
        try {
            // Base64 output never contains ":", so encrypt's output splits into exactly the IV and
            // the ciphertext. Input without a colon fails at parts[1], and null input fails at
            // split; both return "".
            String[] parts = strToDecrypt.split(":");
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            // A 128-bit tag length matches the default the provider used when encrypt passed no
            // parameters. A changed or foreign ciphertext fails the tag check in doFinal and
            // returns "".
            cipher.init(Cipher.DECRYPT_MODE, getKey(), new GCMParameterSpec(128, Base64.decode(parts[0], Base64.NO_WRAP)));
            return new String(cipher.doFinal(Base64.decode(parts[1], Base64.NO_WRAP)), "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }
}
