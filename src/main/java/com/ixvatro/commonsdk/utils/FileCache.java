/*
 * Wraps ACache for object caching and hands out directory paths: the ACache root (emptied by
 * clearCache together with Fresco's memory caches), named subfolders of it, an apk folder and the
 * app files dir.
 */
package com.ixvatro.commonsdk.utils;

import android.content.Context;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.ixvatro.arms.base.BaseApplication;

import java.io.File;
import java.io.Serializable;

/**
 * 应用的缓存目录和对象缓存。对象缓存与图片、下载等都在应用缓存目录下, 清除缓存时一起清掉;
 * getAppDataCacheDirectory 在应用数据目录下, 清除缓存时保留。
 */
public class FileCache {

    private static Context getContext() {
        return BaseApplication.getContext();
    }

    /**
     * 取缓存的对象, 没有返回 null
     */
    public static Object getCache(String key) {
        return ACache.getAsObject(key);
    }

    /**
     * 缓存对象 (须可序列化), null 为删除
     */
    public static void putCache(String key, Object value) {
        // Values that are neither null nor Serializable are silently dropped, so the cast below
        // never fails; null is passed straight through to ACache.put.
        if (value == null || value instanceof Serializable) {
            ACache.put(key, (Serializable) value);
        }
    }

    /**
     * 删除一个缓存的对象
     */
    public static void clearACache(String key) {
        ACache.remove(key);
    }

    /**
     * 清除缓存: 清空应用缓存目录 (含图片磁盘缓存), 并清掉图片内存缓存
     */
    public static void clearCache() {
        File root = ACache.getRootCacheDir();
        // Only the children are deleted, so the root directory itself is kept; listFiles returns
        // null when the root is missing or unreadable, which skips the loop.
        File[] children = root.listFiles();
        if (children != null) {
            for (File child : children) {
                FileUtils.delFile(child);
            }
        }
        if (Fresco.hasBeenInitialized()) {
            Fresco.getImagePipeline().clearCaches();
        }
    }

    /**
     * 应用缓存目录下的子目录 name, 不存在时创建
     */
    public static File getAFileDir(String name) {
        File dir = new File(ACache.getRootCacheDir(), name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * 安装包下载目录
     */
    public static String getApkPath() {
        File dir = getContext().getExternalFilesDir("apk");
        // getExternalFilesDir returns null when external storage is unavailable; the apk folder
        // then falls back to the internal files dir.
        if (dir == null) {
            dir = new File(getContext().getFilesDir(), "apk");
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getPath();
    }

    /**
     * 应用缓存目录, 以分隔符结尾 (清除缓存时清空)
     */
    public static String getAppCacheDirectory() {
        return ACache.getRootCacheDir().getPath() + File.separator;
    }

    /**
     * 应用数据目录, 以分隔符结尾 (清除缓存时保留)
     */
    public static String getAppDataCacheDirectory() {
        return getContext().getFilesDir().getPath() + File.separator;
    }
}
