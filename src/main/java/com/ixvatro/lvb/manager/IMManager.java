/*
 * Updates the logged-in IM user's own nickname and avatar through one shared instance, turning SDK
 * success and errors into a code-and-message callback where 0 means success. The single-field
 * setters pass null for the other field so it stays unchanged.
 */
package com.ixvatro.lvb.manager;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;

/**
 * IM 个人资料：昵称和头像，写入已登录的 IM 账号
 */
public class IMManager {

    private static final IMManager sInstance = new IMManager();

    public interface Callback {
        void onCallback(int code, String msg);
    }

    public static IMManager sharedInstance() {
        return sInstance;
    }

    public void setNickname(String nickname, Callback callback) {
        setNicknameAndAvatar(nickname, null, callback);
    }

    public void setAvatar(String avatar, Callback callback) {
        setNicknameAndAvatar(null, avatar, callback);
    }

    /**
     * A null value leaves that field as it is on the IM side.
     */
    public void setNicknameAndAvatar(String nickname, String avatar, final Callback callback) {
        V2TIMUserFullInfo info = new V2TIMUserFullInfo();
        // Only non-null values are set on the info object, so only those fields are sent; an empty
        // string is not null and is sent.
        if (nickname != null) {
            info.setNickname(nickname);
        }
        if (avatar != null) {
            info.setFaceUrl(avatar);
        }
        V2TIMManager.getInstance().setSelfInfo(info, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                // The callback may be null, in which case the result is ignored.
                if (callback != null) {
                    callback.onCallback(0, "success");
                }
            }

            @Override
            public void onError(int code, String desc) {
                if (callback != null) {
                    callback.onCallback(code, desc);
                }
            }
        });
    }
}
