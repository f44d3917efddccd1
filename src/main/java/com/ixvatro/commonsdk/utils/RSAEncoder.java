/*
 * Encrypts text with an RSA public key given as Base64 X.509 bytes using PKCS#1 v1.5 padding,
 * splitting long input into blocks and returning the joined ciphertext as Base64.
 */
package com.ixvatro.commonsdk.utils;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA 公钥加密
 */
public class RSAEncoder {
    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";
    // PKCS1 填充占 11 字节
    private static final int PADDING_SIZE = 11;

    /**
     * 用 X.509 (Base64) 公钥加密 source (UTF-8), 超长时分段加密后拼接, 结果为 Base64 (不换行); 失败返回 null
     */
    public static String encryptByPublic(String source, String publicKey) {
        if (source == null || publicKey == null) {
            return null;
        }
        try {
            byte[] keyBytes = Base64.decode(publicKey, Base64.DEFAULT);
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, key);
            // Each block holds at most the modulus length in bytes minus 11 bytes of padding: a
            // 2048-bit key gives 256 - 11 = 245, so 500 bytes of UTF-8 are encrypted as 245, 245
            // and 10 bytes, producing 3 × 256 = 768 bytes before Base64.
            int blockSize = ((RSAPublicKey) key).getModulus().bitLength() / 8 - PADDING_SIZE;
            byte[] data = source.getBytes(Charset.forName("UTF-8"));
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            int offset = 0;
            // The do-while runs at least once, so an empty source still yields one encrypted
            // block; doFinal resets the cipher, which lets it be reused for each block.
            do {
                int len = Math.min(blockSize, data.length - offset);
                out.write(cipher.doFinal(data, offset, len));
                offset += blockSize;
            } while (offset < data.length);
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
