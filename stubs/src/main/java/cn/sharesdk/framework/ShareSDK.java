// Stand-in for MobTech ShareSDK (cn.sharesdk.framework.ShareSDK), the third-party sign-in SDK
// (WeChat / QQ / Weibo), which is not served and needs the vendors' apps. Only what LoginApi calls.
package cn.sharesdk.framework;

public class ShareSDK {

    /** The platform named as in ShareSDK ("Wechat", "QQ", "SinaWeibo"); null for an unknown name. */
    public static Platform getPlatform(String name) {
        if ("Wechat".equals(name) || "QQ".equals(name) || "SinaWeibo".equals(name)) {
            return new Platform(name);
        }
        return null;
    }
}
