/*
 * Wraps android.util.Log behind one global DEBUG switch set by init. Info, debug and the chunked
 * long-text method print only when the switch is on, while error output and stack traces always
 * print. Messages pass through String.valueOf, so null logs as "null".
 */
package com.ixvatro.arms.utils;

import android.content.Context;
import android.util.Log;

/**
 * 日志工具; 只有 {@link #DEBUG} 为 true 时输出 i / d / s, e 总是输出
 */
public class MLog {
    private static final String TAG = "MLog";
    public static boolean DEBUG = false;

    private MLog() {
    }

    public static void init(Context context, boolean debug) {
        DEBUG = debug;
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        if (DEBUG) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (DEBUG) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    /**
     * 输出较长的文本 (如 json), 按 Logcat 的单条长度分段
     */
    public static void s(String msg) {
        if (!DEBUG) {
            return;
        }
        String text = String.valueOf(msg);
        // Logcat cuts long entries, so the text goes out in 3000-char pieces: 7000 chars print as
        // 0-3000, 3000-6000 and 6000-7000.
        for (int i = 0; i < text.length(); i += 3000) {
            Log.i(TAG, text.substring(i, Math.min(text.length(), i + 3000)));
        }
    }

    public static void printStackTrace(Throwable t) {
        Log.e(TAG, "", t);
    }
}
