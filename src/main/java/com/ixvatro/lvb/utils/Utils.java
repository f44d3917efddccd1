/*
 * Makes an activity's content draw under a transparent status bar; on API levels below 21 it
 * changes nothing.
 */
package com.ixvatro.lvb.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

public class Utils {

    /**
     * 直播页沉浸式状态栏：内容延伸到透明的状态栏下
     */
    public static void initStatusBar(Activity activity) {
        // The status bar color API and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS exist only from API 21,
        // hence the guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // A translucent status flag would override the transparent color set on the next
            // lines, so it is cleared first.
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            activity.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }
}
