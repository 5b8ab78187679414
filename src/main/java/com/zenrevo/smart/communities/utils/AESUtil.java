/*
 * Static AES helpers in ECB mode with PKCS7 padding, keyed directly by the bytes of a secret
 * string. Each call builds a fresh Cipher, so the calls share no state. encrypt throws on failure,
 * while decrypt returns null.
 */
package com.zenrevo.smart.communities.utils;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AESUtil {
    private static final String AES = "AES";
    private static final String CIPHERMODE = "AES/ECB/PKCS7Padding";

    public static byte[] encrypt(String secret, byte[] content) throws Exception {
        // The key is the secret's raw bytes in the platform default charset, so its byte length
        // must be 16, 24 or 32, or init throws.
        byte[] enCodeFormat = secret.getBytes();
        SecretKeySpec secretKeySpec = new SecretKeySpec(enCodeFormat, AES);

        Cipher cipher = Cipher.getInstance(CIPHERMODE);

        cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec);
        byte[] result = cipher.doFinal(content);
        return result;
    }

    public static byte[] decrypt(String secret, byte[] content) {
        byte[] decryptFrom = null;
        try {
            byte[] enCodeFormat = secret.getBytes();
            SecretKeySpec secretKeySpec = new SecretKeySpec(enCodeFormat, AES);

            Cipher cipher = Cipher.getInstance(CIPHERMODE);

            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
            decryptFrom = cipher.doFinal(content);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return decryptFrom;
    }

}
