/*
 * Static helpers for common Android tasks: dial, browser and map intents, copying to the
 * clipboard, reading the app name, version and channel value, hiding the soft keyboard, and
 * checking for the main process. Every intent launch goes through the private startActivity. It
 * adds NEW_TASK for non-activity contexts and reports whether any app handled the intent, so
 * callers show a toast instead of crashing.
 */
package com.ixvatro.commonsdk.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Process;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.List;

/**
 * 常用的系统操作
 */
public class CommonUtils {
    // 渠道号在 AndroidManifest 的 application meta-data 里的名字
    private static final String CHANNEL_META_KEY = "UMENG_CHANNEL";

    /**
     * 打开拨号界面 (不直接拨出)
     */
    public static void callPhone(Context context, String phone) {
        if (context == null || TextUtils.isEmpty(phone)) {
            return;
        }
        // ACTION_DIAL only fills the number into the dialer, so no call permission is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        startActivity(context, intent);
    }

    /**
     * 复制到剪贴板
     */
    public static void copy(Context context, String text) {
        if (context == null) {
            return;
        }
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            cm.setPrimaryClip(ClipData.newPlainText("text", text));
        }
    }

    /**
     * 应用名
     */
    public static String getAppName(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        CharSequence label = context.getPackageManager().getApplicationLabel(info);
        // Falls back to "" when the package manager gives no label.
        return label == null ? "" : label.toString();
    }

    /**
     * 渠道号, 没有配置时为 ""
     */
    public static String getChannelFromManifest(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData != null) {
                // Uses get rather than getString, so a numeric meta-data value such as 100 still
                // comes back, as "100".
                Object channel = metaData.get(CHANNEL_META_KEY);
                if (channel != null) {
                    return channel.toString();
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 版本名, 取不到时为 ""
     */
    public static String getCurrentVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 按窗口 token 收起软键盘
     */
    public static void hideKeyboard(Context context, IBinder token) {
        if (context == null || token == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // HIDE_NOT_ALWAYS leaves a keyboard that was forced open still showing.
            imm.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 收起 activity 当前焦点处的软键盘
     */
    public static void hideSoftInput(Activity activity) {
        if (activity == null) {
            return;
        }
        View view = activity.getCurrentFocus();
        // With no focused view, the decor view's window token is used; it belongs to the same
        // window.
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        hideKeyboard(activity, view.getWindowToken());
    }

    /**
     * 触摸点不在当前获得焦点的输入框内时返回 true, 用于点输入框外收起键盘
     */
    public static boolean isShouldHideKeyboard(View v, MotionEvent event) {
        // Only an EditText counts; for any other view this returns false.
        if (v instanceof EditText) {
            int[] location = {0, 0};
            v.getLocationInWindow(location);
            int left = location[0];
            int top = location[1];
            int right = left + v.getWidth();
            int bottom = top + v.getHeight();
            // The comparisons are strict, so a touch exactly on an edge counts as outside.
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    /**
     * 当前是否主进程 (进程名等于包名)
     */
    public static boolean isMainProcess(Context context) {
        // False when the process name cannot be found, since equals(null) is false.
        return context.getPackageName().equals(getProcessName(context));
    }

    private static String getProcessName(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            // First searches the running processes for this pid. On Android P and later, if that
            // finds nothing, it falls back to Application.getProcessName.
            List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
            if (processes != null) {
                int pid = Process.myPid();
                for (ActivityManager.RunningAppProcessInfo info : processes) {
                    if (info.pid == pid) {
                        return info.processName;
                    }
                }
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName();
        }
        return null;
    }

    /**
     * 用高德地图 app 显示位置, 未安装时提示
     */
    public static void openAMap(String lat, String lon, String address, Context context) {
        // The address and app name are URL-encoded, but lat and lon go in as given, so they must
        // already be plain numbers.
        String uri = "androidamap://viewMap?sourceApplication=" + Uri.encode(getAppName(context))
                + "&poiname=" + Uri.encode(address == null ? "" : address)
                + "&lat=" + lat + "&lon=" + lon + "&dev=0";
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        // Pinning the package means only that map app can answer. When it is missing,
        // startActivity returns false and the toast is shown.
        intent.setPackage("com.autonavi.minimap");
        if (!startActivity(context, intent)) {
            ToastUtils.showShort(context, "请先安装高德地图");
        }
    }

    /**
     * 用百度地图 app 显示位置 (坐标为高德/国测局坐标), 未安装时提示
     */
    public static void openBaiduMap(String lat, String lon, String address, Context context) {
        String title = Uri.encode(address == null ? "" : address);
        // The same encoded address serves as both title and content, and coord_type=gcj02 tells
        // the app which coordinate system lat and lon use.
        String uri = "baidumap://map/marker?location=" + lat + "," + lon
                + "&title=" + title + "&content=" + title + "&coord_type=gcj02&src=" + context.getPackageName();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        intent.setPackage("com.baidu.BaiduMap");
        if (!startActivity(context, intent)) {
            ToastUtils.showShort(context, "请先安装百度地图");
        }
    }

    /**
     * 全屏 (隐藏状态栏), 在 setContentView 之前调用
     */
    public static void setFullScreen(Activity activity) {
        // Only the fullscreen flag changes, because it is passed as both the value and the mask.
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * 用系统浏览器打开链接
     */
    public static void startBrowser(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        // No package is set, so any app that handles the url may open it.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!startActivity(context, intent)) {
            ToastUtils.showShort(context, "没有可以打开链接的应用");
        }
    }

    private static boolean startActivity(Context context, Intent intent) {
        // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK, or the
        // platform throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
