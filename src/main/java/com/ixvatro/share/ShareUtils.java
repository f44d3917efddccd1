/*
 * Supplies app-wide helpers for sharing. init copies the share icons from assets into the logo
 * directory and registers the app with WeChat and Weibo, keeping the Weibo API in a static field
 * that ShareManager reads; it has to run before Weibo sharing works and before WeChat messages can
 * carry a thumbnail. The other methods show toasts, copy text to the clipboard, resolve logo paths
 * and read the app's label.
 */
package com.ixvatro.share;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.text.ClipboardManager;
import android.widget.Toast;

import com.ixvatro.arms.base.BaseApplication;
import com.ixvatro.commonsdk.utils.ToastUtils;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.openapi.IWBAPI;
import com.sina.weibo.sdk.openapi.WBAPIFactory;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ShareUtils {

    /**
     * Prefix added to each copied asset's file name.
     */
    public static final String FILE_SP = "file";
    public static final String ASSETS_LOGO_NAME = "ic_launcher.png";

    public static final String ASSETS_GOV_LOGO_NAME = "gov_logo.png";

    /**
     * message is a string resource id.
     */
    public static void toast(Context context, int message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Copies an asset into the logo directory once. An existing file is left untouched, so a
     * changed asset is not recopied. IO errors are ignored; a partly written file is removed.
     */
    public static void copyImageToSdcard(Context context, String name) {
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            is = context.getAssets().open(name);
            // Copies in 1 KB chunks until read returns no more bytes.
            byte[] b = new byte[1024];
            int r = 0;
            File folder = getDefaultLogoDir();
            if (folder == null) {
                return;
            }
            if (!getDefaultLogoDir().exists()) {
                getDefaultLogoDir().mkdirs();
            }
            File file = new File(getDefaultLogoPath(name));
            if (!file.exists()) {
                file.createNewFile();
                fos = new FileOutputStream(file);
                while ((r = is.read(b)) > 0) {
                    fos.write(b, 0, r);
                }
            }
        } catch (IOException e) {
            if (fos != null) {
                new File(getDefaultLogoPath(name)).delete();
            }
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
            }
        }
    }

    /**
     * Example: "ic_launcher.png" maps to "fileic_launcher.png" inside getDefaultLogoDir().
     */
    public static String getDefaultLogoPath(String name) {
        File file = new File(getDefaultLogoDir(), FILE_SP + name);
        return file.getAbsolutePath();
    }

    /**
     * Prefers the app's external files directory when storage is mounted and that directory is
     * writable, otherwise internal files; if storage state changes between calls, a file copied to
     * one location is not found in the other.
     */
    public static File getDefaultLogoDir() {
        Context context = BaseApplication.getContext();
        File fileDir = context.getExternalFilesDir(null);
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                && fileDir != null && fileDir.canWrite()) {
            return context.getExternalFilesDir(null);
        } else {
            return context.getFilesDir();
        }
    }

    /**
     * Replaces the clipboard text and shows a short confirmation toast.
     */
    public static void copy(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setText(text);
        ToastUtils.makeText(context, "复制成功", Toast.LENGTH_SHORT).show();
    }

    /**
     * Returns an empty string when the package cannot be found.
     */
    public static String getAppName(Context context) {
        PackageManager packageManager = context.getPackageManager();
        String appName = "";
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            ApplicationInfo applicationInfo = packageInfo.applicationInfo;
            appName = applicationInfo.loadLabel(context.getPackageManager()).toString();
        } catch (PackageManager.NameNotFoundException e) {
        }
        return appName;
    }

    /**
     * Written only by init; a second init replaces it with a new instance.
     */
    private static IWBAPI wbApi;

    /**
     * 拷贝分享用的图标（无图分享时作缩略图），并向微信、微博注册应用
     */
    public static void init(Application application) {
        // A failed copy does not stop init; WeChat messages then go without a thumbnail.
        for (String name : ShareConfig.ASSETS) {
            copyImageToSdcard(application, name);
        }
        WXAPIFactory.createWXAPI(application, ShareConfig.WECHAT_APP_ID).registerApp(ShareConfig.WECHAT_APP_ID);
        wbApi = WBAPIFactory.createWBAPI(application);
        wbApi.registerApp(application, new AuthInfo(application, ShareConfig.WEIBO_APP_KEY, ShareConfig.WEIBO_REDIRECT_URL, ShareConfig.WEIBO_SCOPE));
    }

    /**
     * init 之前为 null
     */
    static IWBAPI getWBAPI() {
        return wbApi;
    }
}
