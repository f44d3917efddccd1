/*
 * Asks for storage read and write permissions. From an Activity the request goes through
 * PermissionsUtils; from any other context no prompt can be shown, so the callback is answered at
 * once from the current grant state. dealPictureSelectPermission uses this to prompt before
 * picking images and only shows a toast on denial.
 */
package com.ixvatro.commonsdk.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;

import java.util.List;

import peopledaily.premission.PermissionCallback;
import peopledaily.premission.PermissionConfig;
import peopledaily.premission.PermissionsUtils;

/**
 * 存储权限
 */
public class FilePermissionUtils {
    /**
     * The same code is passed to the permission request and reported back in both callbacks,
     * including when no request is made.
     */
    public static final int REQUEST_CODE_STORAGE = 2002;

    public static final String[] STORAGE_PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * 申请读写存储权限, 按 PermissionConfig 决定是否先弹用途说明
     */
    public static void requestStorageNeedPermissions(Context context, PermissionCallback callback) {
        if (context instanceof Activity) {
            PermissionsUtils.requestPermission((Activity) context, REQUEST_CODE_STORAGE,
                    PermissionConfig.isUsePreDialog(), callback, STORAGE_PERMISSIONS);
        } else if (callback != null) {
            // Without an Activity nothing is requested; either callback receives the full
            // permission list, not only the granted or denied ones, and a null callback turns the
            // call into a no-op.
            if (CompatibleUtil.canStorage(context)) {
                callback.onSucceed(REQUEST_CODE_STORAGE, java.util.Arrays.asList(STORAGE_PERMISSIONS));
            } else {
                callback.onFailed(REQUEST_CODE_STORAGE, java.util.Arrays.asList(STORAGE_PERMISSIONS));
            }
        }
    }

    /**
     * 选图前处理存储权限: 还没有权限时先申请, 结果由之后选图前的申请再判断, 这里被拒只提示
     */
    public static void dealPictureSelectPermission(final Activity activity) {
        if (activity == null || CompatibleUtil.canStorage(activity)) {
            return;
        }
        requestStorageNeedPermissions(activity, new PermissionCallback() {
            @Override
            public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
            }

            @Override
            public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                ToastUtils.showShort(activity, "您未开启存储权限,无法选择图片和视频");
            }
        });
    }
}
