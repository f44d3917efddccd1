/*
 * Requests storage permissions through FilePermissionUtils and calls the listener's success when
 * they are granted. When they are denied, it shows an AlertDialog that explains why access to
 * storage is needed. Its cancel button shows a toast. The text colour of both buttons is set after
 * the dialog is shown, chosen by the grey flag.
 */
package com.ixvatro.commonsdk.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;

import java.util.List;

import peopledaily.premission.PermissionCallback;

/**
 * @Desc 相册权限请求
 */
public class StoragePermissionTools {
    public interface StoragePermissionListener {
        void success();
    }

    public static void confirm(final Activity context, StoragePermissionListener listener, final boolean grey) {
        FilePermissionUtils.requestStorageNeedPermissions(context, new PermissionCallback() {
            @Override
            public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
                // A null listener makes a granted request end with no visible effect.
                if (listener != null) {
                    listener.success();
                }
            }

            @Override
            public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                AlertDialog setDialog = new AlertDialog.Builder(context)
                        .setMessage("是否允许\"" + CommonUtils.getAppName(context) + "\"访问您的SD卡内容，以便存储和读取多媒体数据")

                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {

                            // Cancelling only shows the toast; the listener is not called.
                            public void onClick(DialogInterface dialog, int which) {
                                ToastUtils.showShort(context, "您未开启权限,无法访问相册!");
                            }
                        })

                        .setPositiveButton("确认", new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int which) {
                                if (listener != null) {
                                    listener.success();
                                }
                            }
                        }).create();
                setDialog.show();
                // AlertDialog.getButton returns the buttons only once show() has built the
                // dialog's views, so the colours are set here and not on the builder.
                if (grey) {
                    setDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#000000"));
                    setDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.parseColor("#000000"));
                } else {
                    setDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#D6303F"));
                    setDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.parseColor("#D6303F"));

                }
            }
        });
    }
}
