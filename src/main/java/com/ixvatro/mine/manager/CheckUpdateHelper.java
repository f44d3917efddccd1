/*
 * Asks the server whether a newer app version exists and, if one does, shows a custom upgrade
 * dialog. The dialog either installs an APK that was already downloaded or starts UpdateService to
 * fetch one. The downloaded file's path is stored under the MD5 of the download URL.
 * downloadUpdateFile writes that entry and checkUpdate reads it, so a background download started
 * from the dialog's close button lets a later check install straight away. The auto flag separates
 * silent startup checks, which can force an upgrade, from user-started checks, which report
 * "already latest".
 */
package com.ixvatro.mine.manager;

import android.app.Activity;
import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.ixvatro.arms.base.BaseApplication;
import com.ixvatro.arms.utils.DeviceParameter;
import com.ixvatro.arms.utils.MD5Util;
import com.ixvatro.arms.utils.NetworkUtils;
import com.ixvatro.arms.utils.PreferenceNoClearUtils;
import com.ixvatro.commonbusiness.utils.ResultUtil;
import com.ixvatro.commonsdk.http.Api;
import com.ixvatro.commonsdk.http.RxObserver;
import com.ixvatro.commonsdk.http.RxSchedulers;
import com.ixvatro.commonsdk.utils.FileCache;
import com.ixvatro.commonsdk.utils.NoDoubleClickListener;
import com.ixvatro.commonsdk.utils.ToastUtils;
import com.ixvatro.commonsdk.utils.download.DownloadManager;
import com.ixvatro.mine.R;
import com.ixvatro.mine.bean.VersionResult;
import com.ixvatro.mine.common.MineApiService;

import java.io.File;

public class CheckUpdateHelper {
    /**
     * Update type codes found in the version data; any other type value means no update is
     * offered.
     */
    private static String TYPE_UPDATE_RELAX = "1";//xu选更新
    private static String TYPE_UPDATE_FORCE = "2";//强制更新

    /**
     * With auto true, an up-to-date result shows nothing and type "2" gives a forced dialog. With
     * auto false, a toast reports the app is current and even type "2" shows a closable dialog.
     */
    public void checkUpdate(final Activity activity, final boolean auto) {
        String version = DeviceParameter.getVersionCode(activity);
        Api.getDefault(MineApiService.class).checkUpdate(version)
                .compose(RxSchedulers.io_Main())
                .subscribe(new RxObserver<VersionResult>() {
                    @Override
                    public void onNext(VersionResult versionResult) {
                        // A failed or empty response is dropped silently, just as onError below
                        // ignores network failures.
                        if (!ResultUtil.isOK(versionResult) || versionResult.getData() == null)
                            return;
                        String type = versionResult.getData().getType();
                        if (!TYPE_UPDATE_RELAX.equals(type) && !TYPE_UPDATE_FORCE.equals(type)) {
                            if (auto) {//静默更新
                                return;
                            }

                            Context context = BaseApplication.getContext();
                            // The toast falls back to the application context when the activity is
                            // gone, so it still shows after the screen has closed.
                            ToastUtils.showShort(activity != null && !activity.isFinishing() ? activity : context, "您的客户端版本已是最新版");
                            return;
                        }
                        // The dialog needs a live activity window, so an update found after the
                        // activity has finished is not shown.
                        if (activity == null || activity.isFinishing())
                            return;
                        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        View view = LayoutInflater.from(activity).inflate(R.layout.mine_view_upgrade, null);
                        final TextView des = view.findViewById(R.id.mine_view_upgrade_des);
                        final TextView go = view.findViewById(R.id.mine_view_upgrade_go);
                        final View close = view.findViewById(R.id.mine_view_upgrade_close);
                        final View downloadTips = view.findViewById(R.id.downloadTips);
                        final TextView title = view.findViewById(R.id.title);
                        final View line = view.findViewById(R.id.line);
                        final String down_url = versionResult.getData().getDownload_url();
                        // The key is the MD5 of the URL, matching what downloadUpdateFile saves on
                        // success. The cached path only counts if the file is still on disk.
                        final String filePath = PreferenceNoClearUtils.getStringPreference(MD5Util.getMD5(down_url), "", BaseApplication.getContext());
                        boolean isDownload = !TextUtils.isEmpty(filePath) && new File(filePath).exists();
                        // The dialog is forced only when both auto is true and the type is "2", so
                        // a manual check never blocks the user.
                        final boolean isForce = auto && TYPE_UPDATE_FORCE.equals(type);
                        if (isDownload) {
                            downloadTips.setVisibility(View.VISIBLE);
                        } else {
                            downloadTips.setVisibility(View.INVISIBLE);
                        }
                        if (isForce) {
                            close.setVisibility(View.GONE);
                            line.setVisibility(View.GONE);
                            title.setText("您当前的版本需要升级");
                        } else {
                            close.setVisibility(View.VISIBLE);
                            line.setVisibility(View.VISIBLE);
                            title.setText("发现新版本");
                        }
                        des.setText(versionResult.getData().getDescription());
                        builder.setView(view);
                        // A forced dialog also hides its close button, so the only way out is the
                        // upgrade button.
                        builder.setCancelable(!isForce);
                        final AlertDialog dialog = builder.show();
                        Window dialogWindow = dialog.getWindow();
                        // The window is sized to its content with a transparent background, so
                        // only the inflated layout's own shape is drawn.
                        dialogWindow.setGravity(Gravity.CENTER);
                        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                        lp.gravity = Gravity.CENTER;
                        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                        dialog.getWindow().setAttributes(lp);
                        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                        final boolean finalIsDownload = isDownload;
                        go.setOnClickListener(new NoDoubleClickListener() {
                            @Override
                            protected void onNoDoubleClick(View v) {
                                // An already downloaded APK is installed directly; otherwise
                                // UpdateService downloads it from down_url.
                                if (finalIsDownload) {
                                    UpdateService.installAPK(new File(filePath));
                                } else {
                                    UpdateService.start(activity, down_url);
                                }
                                dialog.dismiss();
                            }
                        });
                        close.setOnClickListener(new NoDoubleClickListener() {
                            @Override
                            protected void onNoDoubleClick(View v) {
                                dialog.dismiss();
                                // If the user declines while on Wi-Fi and nothing is cached yet,
                                // the APK is fetched quietly so the next check can install it at
                                // once.
                                if (NetworkUtils.isActiveNetworkWifi(BaseApplication.getContext()) && !finalIsDownload) {
                                    downloadUpdateFile(down_url);
                                }
                            }
                        });
                    }

                    @Override
                    public void onError(int responseCode) {
                    }
                });
    }

    /**
     * The file name is the last URL segment with its extension replaced by ".apk", e.g.
     * "x/y/app_v3.zip" gives "app_v3.apk". A URL with no "." after its last "/" makes substring
     * throw, and the catch below logs it, so no download starts.
     */
    public void downloadUpdateFile(final String down_url) {
        try {
            String url_apkname = down_url.substring(down_url.lastIndexOf("/") + 1, down_url.lastIndexOf("."));
            String apkName = url_apkname + ".apk";
            String downPath = FileCache.getApkPath();
            DownloadManager.getInstance().downloadFile(down_url, downPath, apkName, null, new DownloadManager.DownloadCallBack() {
                @Override
                public void onSuccess(String filePath) {
                    // Records the finished file under the URL's MD5 key, which checkUpdate looks
                    // up to offer a direct install.
                    PreferenceNoClearUtils.saveStringPreference(MD5Util.getMD5(down_url), filePath, BaseApplication.getContext());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
