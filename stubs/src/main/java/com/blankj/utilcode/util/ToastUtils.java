// Stand-in for AndroidUtilCode's com.blankj.utilcode.util.ToastUtils (the served com.blankj:utilcode 1.30.7
// is built on AndroidX).
package com.blankj.utilcode.util;

import android.widget.Toast;

import com.ixvatro.arms.base.BaseApplication;

public final class ToastUtils {

    /** format is shown as is without args, else String.format(format, args). */
    public static void showLong(String format, Object... args) {
        String text = args == null || args.length == 0 ? format : String.format(format, args);
        Toast.makeText(BaseApplication.getContext(), text, Toast.LENGTH_LONG).show();
    }
}
