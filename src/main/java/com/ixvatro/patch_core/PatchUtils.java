/*
 * Static helpers: whitespace-aware string checks, Base64 plus DES decryption of a string, and an
 * HTTP download to a file on a new thread that reports success or failure through a callback.
 * String values are stored in one private SharedPreferences file named by SP_NAME.
 */
package com.ixvatro.patch_core;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * 补丁相关的工具方法：字符串判断、DES 解密、下载、存储
 */
public class PatchUtils {

    /**
     * Both preference methods use this one file, so all keys share one namespace.
     */
    private static final String SP_NAME = "patch_core";

    /**
     * When a callback is given, each download calls exactly one of these, on the download thread.
     */
    public interface DownloadCallBack {
        void onSuccess(String localPath);

        void onFail();
    }

    public static boolean isEmptyStr(String str) {
        // Both null and whitespace-only input, such as "  ", count as empty.
        return TextUtils.isEmpty(str) || TextUtils.isEmpty(str.trim());
    }

    public static boolean isNoEmptyStr(String str) {
        return !isEmptyStr(str);
    }

    /**
     * DES 解密（DES/ECB/PKCS5Padding，密文为 Base64，密钥取 key 的前 8 个字节）；解不开时返回空串
     */
    public static String decrypt(String message, String key) {
        // Any exception, including a null message or key, is swallowed and the method returns the
        // empty string.
        try {
            byte[] bytes = Base64.decode(message, Base64.DEFAULT);
            // DESKeySpec throws for a key shorter than 8 bytes, which also ends in the empty
            // string.
            SecretKey secretKey = SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key.getBytes("UTF-8")));
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, secretKey);
            return new String(cipher.doFinal(bytes), "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 在后台线程下载文件到 dir（为空时放在应用缓存目录的 patch 下），结果在该线程回调
     */
    public static void downloadFile(final Context context, final String url, final String dir, final String fileName, final DownloadCallBack callBack) {
        new Thread() {
            @Override
            public void run() {
                // A null, empty or whitespace-only dir falls back to the cache folder.
                File folder = isNoEmptyStr(dir) ? new File(dir) : new File(context.getCacheDir(), "patch");
                File file = new File(folder, fileName);
                HttpURLConnection connection = null;
                try {
                    if (!folder.exists()) {
                        // The result of mkdirs is not checked; if the folder cannot be made,
                        // opening the file fails and the download takes the failure path.
                        folder.mkdirs();
                    }
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    // Connecting and reading each give up after 15 seconds, and a timeout is
                    // handled as a failure.
                    connection.setConnectTimeout(15000);
                    connection.setReadTimeout(15000);
                    // Any status other than 200 is thrown so that it takes the same cleanup path
                    // as an I/O error.
                    if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        throw new Exception("http " + connection.getResponseCode());
                    }
                    InputStream in = connection.getInputStream();
                    OutputStream out = new FileOutputStream(file);
                    try {
                        byte[] buf = new byte[8192];
                        int len;
                        while ((len = in.read(buf)) != -1) {
                            out.write(buf, 0, len);
                        }
                    } finally {
                        // The file stream is closed before the network stream, whether or not the
                        // copy loop threw.
                        out.close();
                        in.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Removes any partly written file so that a failed download leaves nothing at
                    // the path.
                    file.delete();
                    if (callBack != null) {
                        callBack.onFail();
                    }
                    return;
                } finally {
                    // Runs on both success and failure, after any onFail callback has returned.
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
                // Called outside the try, so an exception thrown by onSuccess is not turned into
                // onFail.
                if (callBack != null) {
                    callBack.onSuccess(file.getAbsolutePath());
                }
            }
        }.start();
    }

    public static String getStringPreference(String key, String defaultValue, Context context) {
        return getPreferences(context).getString(key, defaultValue);
    }

    public static void saveStringPreference(String key, String value, Context context) {
        // apply writes to disk in the background, but the new value can be read at once through
        // getStringPreference.
        getPreferences(context).edit().putString(key, value).apply();
    }

    private static SharedPreferences getPreferences(Context context) {
        // Uses the application context, so holding a short-lived context here does not keep it
        // alive.
        return context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }
}
