/*
 * Encrypts and decrypts strings with Triple DES in CBC mode with PKCS5 padding, carrying
 * ciphertext as Base64 text. Both methods derive the same key from key1, key2 and key3 and use a
 * fixed eight-byte IV, so either one undoes the other. Both return "" on any failure rather than
 * throwing.
 */
package com.calnorel.mymusicfpeapp.ads;

import Decoder.BASE64Decoder;
import Decoder.BASE64Encoder;

import android.util.Log;

import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class Sercurity {
    /**
     * The three parts are concatenated before hashing; changing any of them changes the key, and
     * previously encrypted strings no longer decrypt.
     */
    static String key1 = "KEY_PART_1";
    static String key2 = "KEY_PART_2";
    static String key3 = "KEY_PART_3";

    public static String decrypt(String message) {
        final String algorithm = "DESede";
        final String tranformation = algorithm + "/CBC/PKCS5Padding";
        try {
            byte[] message2 = new BASE64Decoder().decodeBuffer(message);
            final MessageDigest md = MessageDigest.getInstance("md5");
            final byte[] digestOfPassword = md.digest((key1 + key2 + key3).getBytes("utf-8"));
            // MD5 gives 16 bytes, and copyOf pads them to 24. The loop then copies bytes 0 to 7
            // into 16 to 23, so the key is K1, K2, K1.
            final byte[] keyBytes = Arrays.copyOf(digestOfPassword, 24);
            // 3DES key: repeat the first 8 bytes of the MD5 digest as the third key part
            for (int j = 0, k = 16; j < 8; ) {
                keyBytes[k++] = keyBytes[j++];
            }
            final SecretKey key = new SecretKeySpec(keyBytes, algorithm);
            final IvParameterSpec iv = new IvParameterSpec(new byte[8]);
            final Cipher decipher = Cipher.getInstance(tranformation);
            decipher.init(Cipher.DECRYPT_MODE, key, iv);
            // A wrong key or corrupted Base64 input throws here, typically with a padding error,
            // and the method falls through to return "".
            final byte[] plainText = decipher.doFinal(message2);
            return new String(plainText, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            // The input string, not the plaintext, is logged on failure.
            Log.e("Sercurity_decrypt", "Sercurity decrypt: " + message);
        }
        return "";
    }

    public static String encrypt(String message) {
        final String algorithm = "DESede";
        final String tranformation = algorithm + "/CBC/PKCS5Padding";
        try {
            final MessageDigest md = MessageDigest.getInstance("md5");
            final byte[] digestOfPassword = md.digest((key1 + key2 + key3).getBytes("utf-8"));
            final byte[] keyBytes = Arrays.copyOf(digestOfPassword, 24);
            // 3DES key: repeat the first 8 bytes of the MD5 digest as the third key part
            for (int j = 0, k = 16; j < 8; ) {
                keyBytes[k++] = keyBytes[j++];
            }
            final SecretKey key = new SecretKeySpec(keyBytes, algorithm);
            final IvParameterSpec iv = new IvParameterSpec(new byte[8]);
            final Cipher encipher = Cipher.getInstance(tranformation);
            encipher.init(Cipher.ENCRYPT_MODE, key, iv);
            final byte[] plainTextBytes = message.getBytes("utf-8");
            final byte[] cipherText = encipher.doFinal(plainTextBytes);
            // The encoder's output is returned exactly as produced, and decrypt's decodeBuffer
            // reads it back.
            String encodedCipherText = new BASE64Encoder().encode(cipherText);
            return encodedCipherText;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

}
