/*
 * encryptText turns text into UTF-8 bytes, parses CloudUrls.publicKey into a PublicKey on every
 * call, and passes both to encrypt. encrypt sizes its blocks from the key's modulus, encrypts each
 * block separately, and joins the ciphertexts before a single Base64 encoding.
 */
package cn.com.oblenex.star.cloudtalk.general.utils;

import android.util.Base64;

import cn.com.oblenex.star.cloudtalk.general.cloud.server.CloudUrls;

import java.io.ByteArrayOutputStream;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA encryption with the server's public key: PKCS#1 padding, in key-sized blocks, Base64 without
 * line breaks.
 */
public class RsaUtils {
    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";

    //由Base64编码的X.509公钥生成PublicKey
    public static PublicKey getPublicKey(String base64Key) throws Exception {
        byte[] keyBytes = Base64.decode(base64Key, Base64.NO_WRAP);
        return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
    }

    //分段加密，PKCS#1每段最多 密钥字节数-11
    public static String encrypt(byte[] data, PublicKey publicKey) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        // For a 2048-bit key, bitLength is 2048, so each block holds 256 - 11 = 245 plaintext
        // bytes and encrypts to 256 bytes.
        int blockSize = ((RSAPublicKey) publicKey).getModulus().bitLength() / 8 - 11;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A 600-byte input gives blocks of 245, 245 and 110 bytes, for 768 ciphertext bytes in
        // all. Empty input runs no block and encodes zero bytes.
        for (int offset = 0; offset < data.length; offset += blockSize) {
            out.write(cipher.doFinal(data, offset, Math.min(blockSize, data.length - offset)));
        }
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    public static String encryptText(String text) throws Exception {
        return encrypt(text.getBytes("UTF-8"), getPublicKey(CloudUrls.publicKey));
    }
}
