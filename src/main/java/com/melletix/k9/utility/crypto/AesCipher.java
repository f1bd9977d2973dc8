/*
 * Encrypts and decrypts strings with AES through the Bouncy Castle provider, turning cipher bytes
 * into Base64 text and back. Each public method registers the provider, gets its key from
 * getSecretKey, and runs one doFinal pass. Any exception, including a null argument, is caught:
 * the stack trace is printed and an empty string is returned instead of throwing.
 */
package com.melletix.k9.utility.crypto;

import java.security.Key;
import java.security.Security;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.util.encoders.Base64;

public class AesCipher {
    private static final byte[] keyBytes = new byte[] { 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00 };
    private static String passphrase = "PASSPHRASE_PLACEHOLDER";

    /**
     * Encodes the text as UTF-8, encrypts it, and Base64-encodes the result. PKCS7 padding accepts
     * input of any length, so a 5-byte input pads to one 16-byte block, which gives 24 Base64
     * characters.
     */
    public static String encrypt(String text) {
        String encryptedString = null;
        try {
            // Security.addProvider leaves the provider list unchanged when a provider of the same
            // name is already installed, so repeating this call on every encrypt or decrypt adds
            // nothing after the first.
            Security.addProvider(new BouncyCastleProvider());
            Key key = getSecretKey();
            // The "BC" lookup depends on the provider registration above.
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS7Padding", "BC");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            byte[] stringBytes = text.getBytes("UTF-8");
            byte[] encryptedBytes = cipher.doFinal(stringBytes);
            byte[] encodedBytes = Base64.encode(encryptedBytes);
            encryptedString = new String(encodedBytes);

        } catch (Exception e) {
            e.printStackTrace();
            encryptedString = "";
        }
        return encryptedString;
    }

    /**
     * Reverses encrypt: it Base64-decodes the text, decrypts it and strips the padding, then reads
     * the bytes as UTF-8. Cipher bytes that are not a whole number of 16-byte blocks make doFinal
     * throw, and the caller gets "".
     */
    public static String decrypt(String text) {
        String decryptedString = null;
        try {
            Security.addProvider(new BouncyCastleProvider());
            Key key = getSecretKey();
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS7Padding", "BC");
            cipher.init(Cipher.DECRYPT_MODE, key);
            byte[] encodedBytes = Base64.decode(text);
            byte[] decryptedBytes = cipher.doFinal(encodedBytes);
            decryptedString = new String(decryptedBytes, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            decryptedString = "";
        }
        return decryptedString;
    }

    /**
     * Both directions build the key from the same 16 static bytes, so the key is AES-128, and text
     * decrypts only with the key it was encrypted with.
     */
    private static Key getSecretKey() {
        return new SecretKeySpec(keyBytes, "AES/ECB/PKCS7Padding");
    }
}
