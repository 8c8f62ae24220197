/*
 * Decodes and decrypts the server's encrypted "data" with a per-install key, and can generate that
 * key. A caller sets AES_KEY first, turns the hex text into bytes with hexStringToBytes, and then
 * passes those bytes to decrypt. The key is the only state, and it is shared through the public
 * static field.
 */
package com.taldarel.frame.controller;

import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES for the replies whose "data" the server encrypts with this install's key: AES/ECB/PKCS5Padding,
 * the 128-bit key being the MD5 of AES_KEY's UTF-8 bytes, the cipher text sent as hex.
 */
public class AESCoder {

    /**
     * This must be set before decrypt is called, because decrypt returns null while it is null or
     * empty.
     */
    public static String AES_KEY;

    private static final String CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";

    /**
     * Decrypts with AES_KEY; null when the key or the data is empty or they don't fit.
     */
    public static String decrypt(byte[] data) {
        if (AES_KEY == null || AES_KEY.isEmpty() || data == null || data.length == 0) {
            return null;
        }
        try {
            // The key is derived again on every call. The MD5 digest is always 16 bytes, which
            // gives AES-128 whatever the length of AES_KEY.
            SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(AES_KEY.getBytes("UTF-8")), "AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, key);
            return new String(cipher.doFinal(data), "UTF-8");
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * "0aff" to {0x0a, (byte) 0xff}; null for null, empty or odd-length text.
     */
    public static byte[] hexStringToBytes(String hex) {
        if (hex == null || hex.isEmpty() || hex.length() % 2 != 0) {
            return null;
        }
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            // Each pair of characters makes one byte. For "7f80", "7f" gives 127 and "80" gives
            // 128, which the byte cast turns into -128. A character that is not hex makes parseInt
            // throw NumberFormatException.
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    /**
     * A random key of letters and digits, made once per install.
     */
    public static String getRandomString(int length) {
        SecureRandom random = new SecureRandom();
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            // nextInt draws evenly from the 62 characters in CHARS. A length of 0 returns an empty
            // string.
            sb.append(CHARS.charAt(random.nextInt(CHARS.length())));
        }
        return sb.toString();
    }
}
