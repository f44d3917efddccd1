/*
 * Hashes text or bytes with MD5 and renders the 16-byte digest as 32 lowercase hex characters;
 * text is encoded as UTF-8 first.
 */
package com.ixvatro.arms.utils;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 摘要, 结果为 32 位小写十六进制字符串
 */
public class MD5Util {
    private static final char[] HEX = "0123456789abcdef".toCharArray();

    private MD5Util() {
    }

    public static String getMD5(String text) {
        return getMD5((text == null ? "" : text).getBytes(Charset.forName("UTF-8")));
    }

    public static String getMD5(byte[] bytes) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(bytes);
            char[] out = new char[digest.length * 2];
            for (int i = 0; i < digest.length; i++) {
                // Each byte becomes two characters, high nibble first. The mask after the shift
                // drops sign extension, so byte 0xA7 (-89) gives 'a' then '7'.
                out[i * 2] = HEX[(digest[i] >> 4) & 0xf];
                out[i * 2 + 1] = HEX[digest[i] & 0xf];
            }
            return new String(out);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * 接口签名: MD5(path + secret + token)
     */
    public static String getSignatureMD5(String path, String secret, String token) {
        // The parts are joined in this order with no separator; a null part is appended as the
        // text "null".
        return getMD5(path + secret + token);
    }
}
