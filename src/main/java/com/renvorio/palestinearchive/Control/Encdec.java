/*
 * Turns strings into Base64 AES ciphertext and back. The key is derived again on every call from
 * the static AESSalt, so AESSalt must be set before encrypt or decrypt runs. Both sides must use
 * the same salt, or decrypt cannot recover the text.
 */
package com.renvorio.palestinearchive.Control;

import android.util.Base64;

import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

// AES encryption of the server credentials, keyed from AESSalt
public class Encdec {

    public static String AESSalt;

    // the key is the text after the leading "why"
    public static String generateGap(String s) {
        // Keeps the text after the first "why", so "abcwhyKEY" gives "KEY"; with no "why", indexOf
        // is -1 and only the first two characters are dropped.
        return s.substring(s.indexOf("why") + 3);
    }

    private static SecretKeySpec getKey() throws Exception {
        byte[] sha = MessageDigest.getInstance("SHA-256").digest(AESSalt.getBytes("UTF-8"));
        // The key is the first 16 bytes of the 32-byte SHA-256 digest, which gives an AES-128 key.
        return new SecretKeySpec(Arrays.copyOf(sha, 16), "AES");
    }

    public static String encrypt(String strToEncrypt) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, getKey());
        return Base64.encodeToString(cipher.doFinal(strToEncrypt.getBytes("UTF-8")), Base64.NO_WRAP);
    }

    public static String decrypt(String strToDecrypt) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, getKey());
        return new String(cipher.doFinal(Base64.decode(strToDecrypt, Base64.NO_WRAP)), "UTF-8");
    }
}
