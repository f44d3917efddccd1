/*
 * request() first narrows the asked permissions to those not yet granted and answers at once if
 * none remain. Otherwise it may show a non-cancelable purpose dialog, then requestBySystem()
 * reuses or adds a headless PermissionFragment. That fragment stores the callback under the masked
 * request code, and its onRequestPermissionsResult later removes that callback and sorts the
 * system's answer into granted and denied lists. Every step tolerates a null callback.
 */
package peopledaily.premission;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 运行时权限申请。已全部获得时直接回调成功; 否则 (可选地先弹说明框) 通过一个不可见的 Fragment
 * 向系统申请, 在它的 onRequestPermissionsResult 里回调结果。context 不是 FragmentActivity 时无法申请,
 * 只按当前授权状态回调。
 */
public class PermissionsUtils {
    /**
     * 2001 fits in 16 bits, so the fragment's mask leaves it unchanged and callers see the same
     * code back.
     */
    public static final int REQUEST_CODE_LOCATION = 2001;
    private static final String FRAGMENT_TAG = "peopledaily.premission.PermissionFragment";

    public static final String[] LOCATION_PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };

    /**
     * 是否已获得某个权限
     */
    public static boolean checkPermission(Context context, String permission) {
        // Below API 23 permissions are granted at install time, so every check passes.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 申请定位权限, 按 PermissionConfig 决定是否先弹 DESC_LOCATION 说明
     */
    public static void requestLocaledNeedPermissions(Context context, PermissionCallback callback) {
        // The purpose text is always the location one; whether it is shown depends on the global
        // flag.
        request(context, REQUEST_CODE_LOCATION, PermissionConfig.isUsePreDialog(), PermissionConfig.DESC_LOCATION,
                callback, LOCATION_PERMISSIONS);
    }

    /**
     * 申请权限
     *
     * @param showPreDialog 申请前是否先弹框说明用途 (说明文字按权限取 PermissionConfig 中的配置)
     */
    public static void requestPermission(Activity activity, int requestCode, boolean showPreDialog,
                                         PermissionCallback callback, String... permissions) {
        // The purpose text comes from getDesc and may be null, in which case no dialog is shown
        // even when showPreDialog is true.
        request(activity, requestCode, showPreDialog, getDesc(permissions), callback, permissions);
    }

    static void request(Context context, final int requestCode, boolean showPreDialog, String desc,
                        final PermissionCallback callback, final String... permissions) {
        // With nothing denied, success reports the full asked list and the system is never asked.
        final List<String> denied = getDenied(context, permissions);
        if (denied.isEmpty()) {
            if (callback != null) {
                callback.onSucceed(requestCode, Arrays.asList(permissions));
            }
            return;
        }
        // A plain Context or a finishing activity cannot host the fragment, so the current denials
        // are reported as failure.
        if (!(context instanceof FragmentActivity) || ((FragmentActivity) context).isFinishing()) {
            if (callback != null) {
                callback.onFailed(requestCode, denied);
            }
            return;
        }
        final FragmentActivity activity = (FragmentActivity) context;
        // The dialog needs both the flag and a non-empty text; otherwise the system prompt appears
        // directly.
        if (showPreDialog && desc != null && desc.length() > 0) {
            new AlertDialog.Builder(activity)
                    .setTitle("权限申请")
                    .setMessage(desc)
                    .setCancelable(false)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            requestBySystem(activity, requestCode, callback, permissions);
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            if (callback != null) {
                                // Cancel reports the denial list computed before the dialog,
                                // without asking the system.
                                callback.onFailed(requestCode, denied);
                            }
                        }
                    })
                    .show();
        } else {
            requestBySystem(activity, requestCode, callback, permissions);
        }
    }

    private static void requestBySystem(FragmentActivity activity, int requestCode, PermissionCallback callback, String[] permissions) {
        FragmentManager fm = activity.getSupportFragmentManager();
        PermissionFragment fragment = (PermissionFragment) fm.findFragmentByTag(FRAGMENT_TAG);
        if (fragment == null) {
            fragment = new PermissionFragment();
            // commitNowAllowingStateLoss attaches the fragment synchronously, so
            // requestPermissions can run on the next line, and does not throw if the activity has
            // already saved its state.
            fm.beginTransaction().add(fragment, FRAGMENT_TAG).commitNowAllowingStateLoss();
        }
        // The full asked array is passed, not just the denied ones, so the result lists include
        // permissions that were already held.
        fragment.request(requestCode, callback, permissions);
    }

    private static List<String> getDenied(Context context, String[] permissions) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (!checkPermission(context, permission)) {
                denied.add(permission);
            }
        }
        return denied;
    }

    private static String getDesc(String[] permissions) {
        for (String permission : permissions) {
            // Returns the text for the first recognised permission: for {CAMERA,
            // READ_EXTERNAL_STORAGE} camera matches nothing, storage yields DESC_STORAGE; with no
            // match the result is null.
            if (Arrays.asList(LOCATION_PERMISSIONS).contains(permission)) {
                return PermissionConfig.DESC_LOCATION;
            }
            if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)
                    || Manifest.permission.READ_EXTERNAL_STORAGE.equals(permission)) {
                return PermissionConfig.DESC_STORAGE;
            }
        }
        return null;
    }

    /**
     * 不可见的 Fragment, 代为向系统申请权限并接收结果; 同一时刻可有多个 requestCode 不同的申请
     */
    public static class PermissionFragment extends Fragment {
        /**
         * Keyed by masked request code; a second request with the same code before the first
         * answers replaces the first callback, which then never fires.
         */
        private final android.util.SparseArray<PermissionCallback> callbacks = new android.util.SparseArray<>();

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Retaining the instance keeps the callback map across configuration changes, so the
            // result still finds its callback.
            setRetainInstance(true);
        }

        void request(int requestCode, PermissionCallback callback, String[] permissions) {
            // 系统申请的 requestCode 只能用低 16 位
            int code = requestCode & 0xffff;
            // The callback is later told the masked code: 0x12345 would come back as 0x2345, while
            // 2001 stays 2001.
            callbacks.put(code, callback);
            requestPermissions(permissions, code);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            PermissionCallback callback = callbacks.get(requestCode);
            // Removing on arrival makes each callback fire at most once; a code with no stored
            // callback is ignored.
            callbacks.remove(requestCode);
            if (callback == null) {
                return;
            }
            List<String> granted = new ArrayList<>();
            List<String> denied = new ArrayList<>();
            for (int i = 0; i < permissions.length; i++) {
                // A permission without a matching grant result is counted as denied.
                if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    granted.add(permissions[i]);
                } else {
                    denied.add(permissions[i]);
                }
            }
            // An empty permissions array, which the platform returns when the request is
            // interrupted, is a failure with an empty denied list.
            if (permissions.length > 0 && denied.isEmpty()) {
                callback.onSucceed(requestCode, granted);
            } else {
                callback.onFailed(requestCode, denied);
            }
        }
    }
}
