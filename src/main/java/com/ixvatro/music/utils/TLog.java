/*
 * Wraps android.util.Log under one fixed tag and prints info and error messages only after
 * init(true); until then every call is dropped.
 */
package com.ixvatro.music.utils;

import android.util.Log;

/**
 * 音频模块日志, init(false) 时不输出
 */
public class TLog {

    private static final String TAG = "music";
    private static boolean isDebug = false;

    public static void init(boolean debug) {
        isDebug = debug;
    }

    public static void i(String msg) {
        if (isDebug) {
            Log.i(TAG, msg);
        }
    }

    public static void e(String msg) {
        if (isDebug) {
            Log.e(TAG, msg);
        }
    }
}
