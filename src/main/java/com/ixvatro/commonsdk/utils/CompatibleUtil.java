/*
 * Reports whether both external storage read and write permissions are already granted; it never
 * prompts the user and returns false if either one is missing.
 */
package com.ixvatro.commonsdk.utils;

import android.Manifest;
import android.content.Context;

import peopledaily.premission.PermissionsUtils;

/**
 * 系统版本兼容判断
 */
public class CompatibleUtil {

    /**
     * 能否读写外部存储 (已获得读写存储权限)
     */
    public static boolean canStorage(Context context) {
        return PermissionsUtils.checkPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                && PermissionsUtils.checkPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);
    }
}
