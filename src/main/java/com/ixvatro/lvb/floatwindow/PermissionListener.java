/*
 * Reports the outcome of a permission request as either success or failure.
 */
package com.ixvatro.lvb.floatwindow;

/**
 * 申请权限的结果回调
 */
public interface PermissionListener {
    void onSuccess();

    void onFail();
}
