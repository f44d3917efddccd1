/*
 * Computes a file's MD5 as lowercase hex, reading it in 8 KB chunks; anything that is not an
 * existing regular file, or any exception while reading or digesting, yields null rather than a
 * throw.
 */
package com.ixvatro.patch_core;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

/**
 * 补丁文件校验
 */
public class SecurityVerifyPatch {

    /**
     * 文件的 MD5（小写十六进制），文件不存在或读取失败时返回 null
     */
    public static String getFileMD5(File file) {
        if (file == null || !file.isFile()) {
            return null;
        }
        InputStream in = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest()) {
                // Masking to 0..255 stops negative bytes from sign-extending, so each byte gives
                // exactly two digits: -1 becomes "ff", and the 16-byte digest gives 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
