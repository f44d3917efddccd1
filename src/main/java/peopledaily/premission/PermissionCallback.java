package peopledaily.premission;

import android.support.annotation.NonNull;

import java.util.List;

/**
 * 权限申请结果
 */
public interface PermissionCallback {
    /**
     * 申请的权限全部获得
     */
    void onSucceed(int requestCode, @NonNull List<String> grantPermissions);

    /**
     * 有权限被拒绝
     *
     * @param deniedPermissions 被拒绝的权限
     */
    void onFailed(int requestCode, @NonNull List<String> deniedPermissions);
}
