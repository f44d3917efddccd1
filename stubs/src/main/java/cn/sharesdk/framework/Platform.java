// Stand-in for ShareSDK's cn.sharesdk.framework.Platform: a sign-in platform. showUser "signs in"
// at once with a fixed stand-in account of that platform and reports it as ACTION_USER_INFOR.
package cn.sharesdk.framework;

import java.util.HashMap;

public class Platform {

    public static final int ACTION_USER_INFOR = 8;

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** Authorises and fetches the user's profile; the answer goes to the listener. */
    public void showUser(String account) {
        db.userId = "stub-" + name.toLowerCase() + "-openid";
        db.userName = name + "用户";
        db.userIcon = "";
        db.token = "stub-" + name.toLowerCase() + "-token";
        HashMap<String, Object> res = new HashMap<>();
        res.put("openid", db.userId);
        res.put("nickname", db.userName);
        if (listener != null) {
            listener.onComplete(this, ACTION_USER_INFOR, res);
        }
    }
}
