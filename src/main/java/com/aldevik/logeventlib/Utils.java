/*
 * Packs text for transport and unpacks it again. compress and uncompress wrap zlib deflate output
 * in Base64. encryptData and decryptData apply Triple DES in CBC mode with PKCS5 padding, also
 * Base64-encoded without line breaks. Both cipher methods derive the same key from key1, key2 and
 * key3, so those parts must match on both ends. LogEventLibs compresses first and then encrypts,
 * so a reader must decrypt and then uncompress.
 */
package com.aldevik.logeventlib;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class Utils {
    /**
     * The three parts are joined in order key1+key2+key3 before hashing; changing any one changes
     * the key for both directions.
     */
    static String key1 = "YOUR_KEY_PART_1";
    static String key2 = "YOUR_KEY_PART_2";
    static String key3 = "YOUR_KEY_PART_3";

    /**
     * Thực hiện mã hóa chuỗi bằng 3DES (DESede)
     *
     * @param plainText chuỗi cần mã hóa
     */
    public static String encryptData(String plainText) {
        try {
            MessageDigest md = MessageDigest.getInstance("md5");
            final byte[] digestOfPassword = md.digest((key1 + key2 + key3).getBytes("utf-8"));
            // MD5 yields 16 bytes, so copyOf pads to 24 with zeros. The loop below overwrites
            // those zeros with bytes 0 to 7, making the key's third 8-byte part equal to its
            // first.
            final byte[] keyBytes = Arrays.copyOf(digestOfPassword, 24);

            // Copy the first 8 bytes to the end to form a 24-byte 3DES key
            for (int j = 0, k = 16; j < 8; ) {
                keyBytes[k++] = keyBytes[j++];
            }

            SecretKey key = new SecretKeySpec(keyBytes, "DESede");
            // The IV is eight zero bytes, and decryptData uses the same IV, so the two must change
            // together.
            IvParameterSpec iv = new IvParameterSpec(new byte[8]);
            Cipher cipher = Cipher.getInstance("DESede/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key, iv);

            final byte[] plainTextBytes = plainText.getBytes("utf-8");
            final byte[] cipherText = cipher.doFinal(plainTextBytes);

            return Base64.encodeToString(cipherText, Base64.NO_WRAP);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "";
    }

    /**
     * Thực hiện giải mã chuỗi bằng 3DES (DESede)
     *
     * @param encryptedText chuỗi cần giải mã
     */
    public static String decryptData(String encryptedText) {
        try {
            // Undoes encryptData's Base64 first, then rebuilds the identical key and IV; a
            // different key or IV fails at padding removal and returns an empty string.
            byte[] encryptedTextBytes = Base64.decode(encryptedText, Base64.NO_WRAP);
            MessageDigest md = MessageDigest.getInstance("md5");
            final byte[] digestOfPassword = md.digest((key1 + key2 + key3).getBytes("utf-8"));
            final byte[] keyBytes = Arrays.copyOf(digestOfPassword, 24);

            for (int j = 0, k = 16; j < 8; ) {
                keyBytes[k++] = keyBytes[j++];
            }

            final SecretKey key = new SecretKeySpec(keyBytes, "DESede");
            final IvParameterSpec iv = new IvParameterSpec(new byte[8]);
            final Cipher decipher = Cipher.getInstance("DESede/CBC/PKCS5Padding");
            decipher.init(Cipher.DECRYPT_MODE, key, iv);


            final byte[] plainText = decipher.doFinal(encryptedTextBytes);

            return new String(plainText, "UTF-8");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "";
    }

    private static final int BUFFER_SIZE = 1024;

    public static String compress(String str) {
        try {
            //Compressor with highest level of compression
            byte[] input = str.getBytes("UTF-8");
            Deflater deflater = new Deflater();
            // Best compression trades CPU for size, which matters because the result ends up
            // inside a URL.
            deflater.setLevel(Deflater.BEST_COMPRESSION);

            //Give the compressor the data to compress
            deflater.setInput(input);

            // The input length is only the starting capacity; the stream grows if the compressed
            // output is larger.
            try (ByteArrayOutputStream outputStream = new ByteArrayOutputStream(input.length)) {
                //Write the compressed data to the stream
                deflater.finish();
                byte[] buffer = new byte[BUFFER_SIZE];
                while (!deflater.finished()) {
                    int size = deflater.deflate(buffer);
                    outputStream.write(buffer, 0, size);
                }

                byte[] compressedBytes = outputStream.toByteArray();
                return Base64.encodeToString(compressedBytes, Base64.NO_WRAP);
            } finally {
                // end() frees the Deflater's native memory even when compression fails.
                deflater.end();
            }
        } catch (Exception e) {
            // Unlike encryptData, failures here throw, which the catch in sendEvents absorbs.
            throw new RuntimeException("Error compressing string", e);
        }
    }


    public static String uncompress(String compressedStr) {
        try {
            byte[] compressedBytes = Base64.decode(compressedStr, Base64.NO_WRAP);
            Inflater inflater = new Inflater();
            inflater.setInput(compressedBytes);

            try (ByteArrayOutputStream outputStream = new ByteArrayOutputStream(compressedBytes.length)) {
                byte[] buffer = new byte[BUFFER_SIZE];
                while (!inflater.finished()) {
                    int size = inflater.inflate(buffer);
                    // Truncated data: the inflater wants more input than there is.
                    if (size == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                        throw new DataFormatException("Incomplete compressed data");
                    }
                    outputStream.write(buffer, 0, size);
                }
                // Decodes bytes with the platform default charset, which is UTF-8 on Android and
                // matches the UTF-8 bytes compress encoded.
                return outputStream.toString();
            } catch (Exception e) {
                throw new RuntimeException("Error uncompressing string", e);
            } finally {
                inflater.end();
            }
        } catch (Exception e) {
            // Failures inside the inner block are already wrapped there, so they arrive here
            // nested one level deeper.
            throw new RuntimeException("Error uncompressing string", e);
        }
    }
}
