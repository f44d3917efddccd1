/*
 * Shows short or long toasts from any thread: each showShort and showLong call goes through show,
 * which ignores a null context or empty text and either displays the toast at once on the main
 * thread or posts it through MainHandler.
 */
package com.ixvatro.commonsdk.utils;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Toast 工具: 可在任意线程调用 (非主线程时切到主线程显示), 空文字不显示
 */
public class ToastUtils {

    public static void showShort(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showShort(Context context, int resId) {
        // Checked before getString, which would otherwise be called on a null context.
        if (context == null) {
            return;
        }
        show(context, context.getString(resId), Toast.LENGTH_SHORT);
    }

    public static void showLong(Context context, String msg) {
        show(context, msg, Toast.LENGTH_LONG);
    }

    public static void showLong(Context context, int resId) {
        if (context == null) {
            return;
        }
        show(context, context.getString(resId), Toast.LENGTH_LONG);
    }

    /**
     * 同 {@link Toast#makeText(Context, CharSequence, int)}, 由调用者 show()
     */
    public static Toast makeText(Context context, CharSequence text, int duration) {
        // Unlike the show methods, a null context throws here, and nothing appears until the
        // caller calls show().
        return Toast.makeText(context.getApplicationContext(), text, duration);
    }

    private static void show(final Context context, final String msg, final int duration) {
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        // Toast has to be created on a looper thread; off the main thread, creation and display
        // are posted instead, so the toast appears after this method returns.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context.getApplicationContext(), msg, duration).show();
        } else {
            MainHandler.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context.getApplicationContext(), msg, duration).show();
                }
            });
        }
    }
}
