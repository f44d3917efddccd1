// Stand-in for ShareSDK's cn.sharesdk.framework.PlatformDb: the signed-in platform account.
package cn.sharesdk.framework;

/**
 * The fields stay null until the stub Platform's showUser fills them, and are held only in memory,
 * unlike ShareSDK's PlatformDb, which stores the signed-in account.
 */
public class PlatformDb {
    String userId;
    String userName;
    String userIcon;
    String token;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public String getToken() {
        return token;
    }
}
