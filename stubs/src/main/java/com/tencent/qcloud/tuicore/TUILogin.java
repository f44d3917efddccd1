// Stand-in for TUIKit's com.tencent.qcloud.tuicore.TUILogin (TUICore, not served on Maven Central): IM
// sign-in through the stand-in V2TIMManager.
package com.tencent.qcloud.tuicore;

import android.content.Context;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMSDKConfig;
import com.tencent.imsdk.v2.V2TIMSDKListener;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;

public class TUILogin {

    public static boolean init(Context context, int sdkAppId, V2TIMSDKConfig config, V2TIMSDKListener listener) {
        return V2TIMManager.getInstance().initSDK(context, sdkAppId, config, listener);
    }

    public static void login(String userId, String userSig, V2TIMCallback callback) {
        V2TIMManager.getInstance().login(userId, userSig, callback);
    }

    public static void logout(V2TIMCallback callback) {
        V2TIMManager.getInstance().logout(callback);
    }

    public static String getUserId() {
        return V2TIMManager.getInstance().getLoginUser();
    }

    public static String getNickName() {
        V2TIMUserFullInfo self = V2TIMManager.getInstance().getSelfInfo();
        return self == null ? null : self.getNickName();
    }

    public static String getFaceUrl() {
        V2TIMUserFullInfo self = V2TIMManager.getInstance().getSelfInfo();
        return self == null ? null : self.getFaceUrl();
    }
}
