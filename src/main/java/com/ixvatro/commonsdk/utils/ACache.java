/*
 * Stores Serializable objects with Java object streams, one file per key, in an ACache folder
 * under the app cache directory. A key maps to a file name through its hashCode. put writes or
 * deletes, getAsObject reads back, and remove deletes. All three are static synchronized, so calls
 * on this class run one at a time across threads.
 */
package com.ixvatro.commonsdk.utils;

import com.ixvatro.arms.base.BaseApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 简单的对象缓存: 每个 key 一个文件, 对象用 Java 序列化存放在 {应用缓存目录}/ACache 下
 */
public class ACache {
    private static final String CACHE_DIR_NAME = "ACache";

    /**
     * 应用缓存的根目录 (清除缓存时清空、计算缓存大小时统计的目录)
     */
    public static File getRootCacheDir() {
        // Needs BaseApplication to have a context. Other code clears or measures this same
        // directory.
        return BaseApplication.getContext().getCacheDir();
    }

    private static File getCacheDir() {
        // Created on demand, so the folder comes back on the next access after the cache is
        // cleared.
        File dir = new File(getRootCacheDir(), CACHE_DIR_NAME);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    private static File getFile(String key) {
        // The file name is the key's hashCode in decimal; a negative hash gives a name starting
        // with "-".
        return new File(getCacheDir(), String.valueOf(key.hashCode()));
    }

    /**
     * 存入对象, value 为 null 时删除
     */
    public static synchronized void put(String key, Serializable value) {
        if (key == null) {
            return;
        }
        // A null value means delete, so put(key, null) does the same as remove(key).
        if (value == null) {
            remove(key);
            return;
        }
        ObjectOutputStream out = null;
        try {
            // Overwrites any existing file for the key. On failure the stack trace is printed and
            // the method returns normally.
            out = new ObjectOutputStream(new FileOutputStream(getFile(key)));
            out.writeObject(value);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * 取出对象, 没有或读取失败返回 null
     */
    public static synchronized Object getAsObject(String key) {
        if (key == null) {
            return null;
        }
        File file = getFile(key);
        if (!file.exists()) {
            return null;
        }
        ObjectInputStream in = null;
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            in = new ObjectInputStream(fis);
            // The caller casts the result to the stored type. A file that no longer deserializes
            // is caught and gives null.
            return in.readObject();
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
            if (fis != null) {
                try {
                    fis.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    public static synchronized boolean remove(String key) {
        // False for a null key or when no file was deleted.
        return key != null && getFile(key).delete();
    }
}
