/*
 * Downloads an app update as a started service. start puts the address in an intent;
 * onStartCommand names the file after the address, hands the download to the shared
 * DownloadManager and, on success, opens the system installer on the main thread. installAPK is
 * public and static, so it can also install a file that was downloaded earlier.
 */
package com.ixvatro.mine.manager;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.ixvatro.arms.base.BaseApplication;
import com.ixvatro.arms.utils.MD5Util;
import com.ixvatro.arms.utils.PreferenceNoClearUtils;
import com.ixvatro.commonsdk.utils.FileCache;
import com.ixvatro.commonsdk.utils.MainHandler;
import com.ixvatro.commonsdk.utils.ToastUtils;
import com.ixvatro.commonsdk.utils.download.DownloadManager;

import java.io.File;

/**
 * 下载新版本安装包, 下载完成后交给系统安装器; 已下载的路径按 MD5(下载地址) 记下, 下次直接安装
 */
public class UpdateService extends Service {
    public static final String EXTRA_DOWNLOAD_URL = "download_url";
    /** 安装包的 FileProvider, 见 res/xml/mine_update_file_paths.xml */
    public static final String FILE_PROVIDER_SUFFIX = ".mine.fileprovider";
    private static final String APK_MIME_TYPE = "application/vnd.android.package-archive";

    public static void start(Context context, String downloadUrl) {
        Intent intent = new Intent(context, UpdateService.class);
        intent.putExtra(EXTRA_DOWNLOAD_URL, downloadUrl);
        context.startService(intent);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        // A missing intent or an empty address ends just this start request without downloading
        // anything.
        final String downloadUrl = intent != null ? intent.getStringExtra(EXTRA_DOWNLOAD_URL) : null;
        if (TextUtils.isEmpty(downloadUrl)) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        ToastUtils.showShort(this, "正在下载新版本");
        String apkName = getApkName(downloadUrl);
        DownloadManager.getInstance().downloadFile(downloadUrl, FileCache.getApkPath(), apkName, null, new DownloadManager.DownloadCallBack() {
            @Override
            public void onSuccess(final String filePath) {
                PreferenceNoClearUtils.saveStringPreference(MD5Util.getMD5(downloadUrl), filePath, BaseApplication.getContext());
                // 下载回调在后台线程, 安装和结束服务回到主线程
                MainHandler.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        installAPK(new File(filePath));
                        // stopSelf(startId) stops the service only if no newer start request has
                        // arrived since, so a second download begun meanwhile keeps it running.
                        stopSelf(startId);
                    }
                });
            }
        });
        // With START_NOT_STICKY the system does not restart the service for this request if the
        // process is killed.
        return START_NOT_STICKY;
    }

    /**
     * 与 CheckUpdateHelper#downloadUpdateFile 同样取名: 地址最后一段去掉扩展名再加 .apk
     */
    static String getApkName(String downloadUrl) {
        // For an address ending in ".../pkg/app-v2.bin" the last segment is "app-v2.bin"; the dot
        // at index 6 trims it to "app-v2", giving "app-v2.apk". With no slash, lastIndexOf gives
        // -1 and the whole string is used; dot > 0 leaves a name that starts with a dot, such as
        // ".cfg", whole, giving ".cfg.apk".
        String name = downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1);
        int dot = name.lastIndexOf(".");
        if (dot > 0) {
            name = name.substring(0, dot);
        }
        return name + ".apk";
    }

    /**
     * 打开系统安装器安装 apk; 7.0 起通过 FileProvider 授权读取
     */
    public static void installAPK(File file) {
        // A null or missing file is skipped silently, so no installer opens.
        if (file == null || !file.exists()) {
            return;
        }
        Context context = BaseApplication.getContext();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The context is the application context, not an activity, so the new-task flag is
        // required to start an activity from it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority must match the provider this app declares, or getUriForFile throws
            // IllegalArgumentException; the read grant lets the installer open the content URI.
            uri = FileProvider.getUriForFile(context, context.getPackageName() + FILE_PROVIDER_SUFFIX, file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, APK_MIME_TYPE);
        context.startActivity(intent);
    }
}
