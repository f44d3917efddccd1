/*
 * Global static settings read at request time: the two purpose texts and whether a purpose dialog
 * precedes the system prompt, which starts as false.
 */
package peopledaily.premission;

/**
 * 权限申请的全局配置: 申请前是否先弹说明框, 以及说明文字
 */
public class PermissionConfig {
    /** 定位权限的用途说明 */
    public static String DESC_LOCATION = "为您提供所在地区的资讯";
    /** 存储权限的用途说明 */
    public static String DESC_STORAGE = "用于保存和选择图片、视频";

    private static boolean usePreDialog = false;

    /**
     * 申请系统权限前是否先弹框说明用途
     */
    public static void setUsePreDialog(boolean use) {
        usePreDialog = use;
    }

    public static boolean isUsePreDialog() {
        return usePreDialog;
    }
}
