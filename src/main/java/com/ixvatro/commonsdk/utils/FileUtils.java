/*
 * File helpers for building paths with directory creation, Java serialization of one object to a
 * file and back, recursive delete, recursive size and byte-count formatting. The two serialization
 * methods are static synchronized, so within this process a read cannot interleave with a write
 * through this class. Failures come back as false, null or 0 rather than as exceptions.
 */
package com.ixvatro.commonsdk.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 文件操作
 */
public class FileUtils {

    /**
     * 目录 dirPath 下文件 fileName 的路径; 目录不存在时创建
     */
    public static String getFilePath(String dirPath, String fileName) {
        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, fileName).getPath();
    }

    /**
     * 把对象 (须可序列化) 写到 path, 覆盖原文件
     */
    public static synchronized boolean serializeObject(String path, Object object) {
        // A null path or object returns false without touching the disk; a missing parent
        // directory is created first, and FileOutputStream truncates any existing file.
        if (path == null || object == null) {
            return false;
        }
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        ObjectOutputStream out = null;
        try {
            out = new ObjectOutputStream(new FileOutputStream(file));
            out.writeObject(object);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            // Closing the ObjectOutputStream also flushes and closes the FileOutputStream it
            // wraps.
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * 读出 path 中序列化的对象, 没有或读取失败返回 null
     */
    public static synchronized Object unserializeObject(String path) {
        // A missing file returns null without logging; a corrupt stream or a class that cannot be
        // loaded is caught below and also yields null.
        if (path == null || !new File(path).exists()) {
            return null;
        }
        ObjectInputStream in = null;
        FileInputStream fileIn = null;
        try {
            fileIn = new FileInputStream(path);
            in = new ObjectInputStream(fileIn);
            return in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // Closing the ObjectInputStream closes the file stream it wraps; the else branch
            // covers a failed ObjectInputStream constructor, for example on a bad stream header,
            // which leaves only the FileInputStream open.
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            } else if (fileIn != null) {
                try {
                    fileIn.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    public static boolean isFileExist(String path) {
        return path != null && new File(path).exists();
    }

    /**
     * 删除文件或目录 (含其中所有内容)
     */
    public static boolean delFile(String path) {
        return path != null && delFile(new File(path));
    }

    static boolean delFile(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        // Children are removed first because File.delete fails on a non-empty directory; their
        // results are ignored, so the return value reflects only this file or directory.
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    delFile(child);
                }
            }
        }
        return file.delete();
    }

    /**
     * 文件或目录 (递归) 的总字节数
     */
    public static long getFileSizes(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        // Directories add nothing themselves: a folder holding files of 100 and 250 bytes plus an
        // empty subfolder gives 350.
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFileSizes(child);
            }
        }
        return size;
    }

    /**
     * 字节数转可读大小, 0 为 "0B"
     */
    public static String FormatFileSize(long size) {
        // Negative sizes also print as 0B; only positive values reach FormetFile.
        if (size <= 0) {
            return "0B";
        }
        return FormetFile.FormetFileSize(size);
    }
}
