/*
 * Keeps the signed-in user's session for the live module and signs the user in and out of the IM
 * SDK. internalLogin reads the credentials from LvbUserManager and caches the token and ids; the
 * user id and apaas user id are also persisted through SPUtils. It stores a UserModel as JSON
 * under the "IMUserModel" preference and then calls loginIM, which initialises TUILogin and logs
 * in unless the SDK already reports the same user. The nickname and avatar setters update the IM
 * profile through IMManager and, on code 0, patch that same stored JSON. initContext must run
 * before login, and isLogin follows the result of the last login or logout.
 */
package com.ixvatro.lvb.manager;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.ixvatro.arms.base.BaseApplication;
import com.ixvatro.arms.utils.MLog;
import com.ixvatro.arms.utils.PreferenceUtils;
import com.ixvatro.lvb.bean.UserModel;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMSDKConfig;
import com.tencent.imsdk.v2.V2TIMSDKListener;
import com.tencent.qcloud.tuicore.R;
import com.tencent.qcloud.tuicore.TUILogin;

import java.util.List;

import retrofit2.Retrofit;

/**
 * Shared by the whole process through getInstance, so its fields act as one session cache for
 * every caller.
 */
public class ProfileManager {
    private static final String TAG = "ProfileManager";

    public static final int ERROR_CODE_UNKNOWN = -1;
    public static final int ERROR_CODE_NEED_REGISTER = -2;

    private static final String PER_APAASUSER_ID = "per_apaasuser_id";
    private static final String PER_USER_ID = "per_user_id";
    private static final String PER_USER_PHONE = "per_user_phone";
    private static final String PER_SDK_APP_ID = "per_sdk_app_id";
    private static final String PER_TOKEN = "per_user_token";
    /**
     * Name of the SPUtils file. In the code shown, only the user id and apaas user id keys are
     * written to it.
     */
    private static final String PER_DATA = "per_profile_manager";
    private static final String BASE_URL = "https://api.example/";

    private static final int MSG_KEEP_ALIVE = 1001;
    private static final int INTERVAL_TIME = 10 * 1000;

    // IM SDKAppID placeholder, replace with the real value
    private static final int SDK_APP_ID = 0;

    /**
     * Set true only when loginIM succeeds. It is reset to false on a failed login, on logout and
     * on a successful logoff.
     */
    private boolean isLogin = false;

    private Retrofit mRetrofit;

    /**
     * Set by initContext. loginIM reports failure code -100 while this is null, and the failure
     * paths use it to load toast strings.
     */
    private Context mContext;
    /**
     * Null means the value has not been loaded yet. Logout stores "", which the getters then
     * return as it is, without reloading.
     */
    private String mUserId;
    private String mToken;
    private String mApaasUserId;

    public interface VerifyIdCallback {
        void onSuccess(String userId);

        void onFailed(int code, String msg);
    }

    public interface GetUserInfoCallback {
        void onSuccess(UserModel userModel);

        void onFailed(int code, String msg);
    }

    public interface GetUserInfoBatchCallback {
        void onSuccess(List<UserModel> list);

        void onFailed(int code, String msg);
    }

    public interface ActionCallback {
        void onSuccess();

        void onFailed(int code, String msg);
    }

    public interface IMActionCallback {
        void onSuccess();

        void onFailed(int code, String msg);
    }

    /**
     * Created eagerly when the class loads, so getInstance never returns null and needs no
     * locking.
     */
    private static final ProfileManager mOurInstance = new ProfileManager();

    public static ProfileManager getInstance() {
        return mOurInstance;
    }

    private ProfileManager() {

    }

    /**
     * Must be called before internalLogin, because loginIM passes this context to TUILogin.init.
     */
    public void initContext(Context context) {
        mContext = context;
    }

    public boolean isLogin() {
        return this.isLogin;
    }

    /**
     * Falls back to LvbUserManager only while mToken is null. After logout sets it to "", later
     * calls return "" without reading storage again.
     */
    public String getToken() {
        if (mToken == null) {
            loadToken();
        }

        return mToken;
    }

    public void setToken(String token) {
        mToken = token;
    }

    private void loadToken() {
        mToken = LvbUserManager.getAccessToken(BaseApplication.getContext());
    }

    /**
     * Updates the in-memory value and the persisted copy together, so a later getApaasUserId gets
     * the same value even after a restart.
     */
    public void setApaasUserId(String userId) {
        mApaasUserId = userId;
        SPUtils.getInstance(PER_DATA).put(PER_APAASUSER_ID, mApaasUserId);
    }

    /**
     * Returns "" when nothing was ever stored, and caches that result.
     */
    public String getApaasUserId() {
        if (mApaasUserId == null) {
            mApaasUserId = SPUtils.getInstance(PER_DATA).getString(PER_APAASUSER_ID, "");
        }

        return mApaasUserId;
    }

    public void setUserId(String userId) {
        mUserId = userId;
        SPUtils.getInstance(PER_DATA).put(PER_USER_ID, mUserId);
    }

    public String getUserId() {
        if (mUserId == null) {
            mUserId = SPUtils.getInstance(PER_DATA).getString(PER_USER_ID, "");
        }

        return mUserId;
    }

    public void logoff(final ActionCallback callback) {
        internalLogOff(callback);
    }

    /**
     * Clears the IM nickname and avatar first. Local state is wiped only when IMManager reports
     * code 0. On any other code the session stays as it is, the callback fails and a toast is
     * shown.
     */
    private void internalLogOff(final ActionCallback callback) {
        IMManager.sharedInstance().setNicknameAndAvatar("", "", new IMManager.Callback() {
            @Override
            public void onCallback(int code, String msg) {
                if (code == 0) {
                    setToken("");
                    setUserId("");
                    setApaasUserId("");
                    ProfileManager.this.isLogin = false;
                    // Writes an empty string rather than removing the key, so the setters below
                    // would then parse "".
                    PreferenceUtils.saveStringPreference("IMUserModel", "", BaseApplication.getContext());
                    callback.onSuccess();
                } else {
                    callback.onFailed(code, msg);
                    ToastUtils.showLong(mContext.getString(R.string.login_toast_failed_to_set_username));
                }
            }
        });
    }

    public void logout(final ActionCallback callback) {
        internalLogout(callback);

    }

    /**
     * Local state is cleared before TUILogin.logout, so the token, ids and isLogin are reset even
     * when the IM logout fails. The callback may be null here.
     */
    private void internalLogout(final ActionCallback callback) {
        setToken("");
        setUserId("");
        setApaasUserId("");
        this.isLogin = false;

        TUILogin.logout(new V2TIMCallback() {
            @Override
            public void onSuccess() {
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onError(int code, String desc) {
                if (callback != null) {
                    callback.onFailed(code, desc);
                }
            }
        });
    }


    /**
     * callback must be non-null, because both loginIM outcomes call it without a check. It
     * receives the IM login result and updates isLogin first.
     */
    public void internalLogin(final Context context, final ActionCallback callback) {
        final UserInfo userInfo = new UserInfo();
        userInfo.userId = LvbUserManager.getUserId(context);
        userInfo.token = LvbUserManager.getAccessToken(context);
        userInfo.sdkAppId = String.valueOf(SDK_APP_ID);
        userInfo.sdkUserSig = LvbUserManager.getUserSign(context);
        userInfo.phone = LvbUserManager.getPhone(context);
        userInfo.name = LvbUserManager.getNickname(context);
        userInfo.userId = LvbUserManager.getUserId(context);
        userInfo.avatar = LvbUserManager.getAvatar(context);

        // The token and ids are read from LvbUserManager again. setApaasUserId receives the same
        // user id, so both persisted ids end up equal.
        setToken(LvbUserManager.getAccessToken(context));
        setUserId(LvbUserManager.getUserId(context));
        setApaasUserId(userInfo.userId);

        UserModel userModel = new UserModel();
        userModel.phone = userInfo.phone;
        userModel.userAvatar = LvbUserManager.getAvatar(context);
        userModel.userName = LvbUserManager.getNickname(context);
        userModel.userId = userInfo.userId;


        // The user sig is copied only when it is non-empty. Otherwise userSig keeps whatever
        // UserModel holds by default, and that value reaches TUILogin.login.
        if(!TextUtils.isEmpty(userInfo.sdkUserSig)) {
            userModel.userSig = userInfo.sdkUserSig;
        }

        // This JSON is the record that setNickName, setAvatar and setNicknameAndAvatar later read
        // and rewrite.
        PreferenceUtils.saveStringPreference("IMUserModel", GsonUtils.toJson(userModel), BaseApplication.getContext());

        loginIM(userModel, new ActionCallback() {
            @Override
            public void onSuccess() {
                ProfileManager.this.isLogin = true;
                callback.onSuccess();
            }

            @Override
            public void onFailed(int code, String msg) {

                ProfileManager.this.isLogin = false;
                callback.onFailed(code, msg);
            }
        });

    }


    /**
     * Initialises the SDK on each call, then logs in only when needed, and reports the result
     * through callback.
     */
    private void loginIM(final UserModel userModel, final ActionCallback callback) {
        if (mContext == null) {
            MLog.d(TAG, "login im failed, context is null");
            callback.onFailed(-100, "onFail");
            return;
        }

        V2TIMSDKConfig config = new V2TIMSDKConfig();
        config.setLogLevel(3);
        // A false return from init stops here with code -1. The listener only logs connection
        // failures.
        boolean ret = TUILogin.init(mContext, SDK_APP_ID, config, new V2TIMSDKListener() {
            @Override
            public void onConnecting() {
            }

            @Override
            public void onConnectSuccess() {
            }

            @Override
            public void onConnectFailed(int code, String error) {
                MLog.e(TAG, "init im sdk error.");

            }

            @Override
            public void onKickedOffline() {
            }

            @Override
            public void onUserSigExpired() {
                super.onUserSigExpired();
            }
        });
        MLog.e("Zhang","boolena  " + ret);
        if (!ret) {
            if (callback != null) {
                callback.onFailed(-1, "init im sdk error.");
            }

            return;
        }

        //判断是否需要重新登录，两种情况，未登录以及登录用户id发生改变了。
        String loginUserId = V2TIMManager.getInstance().getLoginUser();
        MLog.e("Zhang", "IM loginUserId:" + loginUserId + "    userid:" + userModel.userId);
        // Skips the login when the SDK already has this user. For example, if getLoginUser returns
        // "u1" and userModel.userId is "u1", it succeeds at once. A null or different id leads to
        // TUILogin.login.
        if (loginUserId != null && loginUserId.equals(userModel.userId)) {
            MLog.i(TAG, "login im success.");
            if (callback != null) {
                callback.onSuccess();
            }

            return;
        }

        // On success the callback runs first, then the nickname and avatar are pushed with a no-op
        // callback, so a profile update failure never changes the login result.
        TUILogin.login(userModel.userId, userModel.userSig, new V2TIMCallback() {
            @Override
            public void onError(int code, String desc) {
                MLog.e(TAG, "login im fail, code:"+ code + " msg:" + desc);
                if (callback != null) {
                    callback.onFailed(code, desc);
                }
            }

            @Override
            public void onSuccess() {
                MLog.i(TAG, "login im success.");
                callback.onSuccess();
                setNicknameAndAvatar(userModel.userName, userModel.userAvatar, new ActionCallback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onFailed(int code, String msg) {

                    }
                });
            }
        });

    }

    /**
     * On code 0, it reads the stored IMUserModel JSON, replaces userName and writes it back. This
     * relies on internalLogin having stored that record.
     */
    public void setNickName(final String nickName ,final ActionCallback callback) {

        IMManager.sharedInstance().setNickname(nickName, new IMManager.Callback() {
            @Override
            public void onCallback(int code, String msg) {
                if (code == 0) {
                    UserModel userModel = GsonUtils.fromJson(PreferenceUtils.getStringPreference("IMUserModel","",BaseApplication.getContext()),UserModel.class);
                    userModel.userName = nickName;
                    PreferenceUtils.saveStringPreference("IMUserModel", GsonUtils.toJson(userModel), BaseApplication.getContext());
                    callback.onSuccess();
                } else {

                    callback.onFailed(code,msg);

                    ToastUtils.showLong(mContext.getString(R.string.login_toast_failed_to_set_username), msg);
                }
            }
        });
    }

    /**
     * Same read-modify-write as setNickName, but it changes only userAvatar.
     */
    public void setAvatar(final String avatar,final ActionCallback callback) {

        IMManager.sharedInstance().setAvatar(avatar, new IMManager.Callback() {
            @Override
            public void onCallback(int code, String msg) {
                if(code == 0) {
                    UserModel userModel = GsonUtils.fromJson(PreferenceUtils.getStringPreference("IMUserModel","",BaseApplication.getContext()),UserModel.class);
                    userModel.userAvatar = avatar;
                    PreferenceUtils.saveStringPreference("IMUserModel",GsonUtils.toJson(userModel),BaseApplication.getContext());
                    callback.onSuccess();
                } else {
                    callback.onFailed(code,msg);
                    ToastUtils.showLong(mContext.getString(R.string.login_toast_failed_to_set_username), msg);
                }
            }
        });

    }

    /**
     * Writes both fields to IM in one call, then updates both in the stored JSON, so the local
     * copy changes only when the IM update succeeded.
     */
    public void setNicknameAndAvatar(final String nickName,final String avatar,final ActionCallback callback) {

        IMManager.sharedInstance().setNicknameAndAvatar(nickName, avatar, new IMManager.Callback() {
            @Override
            public void onCallback(int code, String msg) {

                if(code == 0) {
                    UserModel userModel = GsonUtils.fromJson(PreferenceUtils.getStringPreference("IMUserModel","",BaseApplication.getContext()),UserModel.class);
                    userModel.userAvatar = avatar;
                    userModel.userName = nickName;
                    PreferenceUtils.saveStringPreference("IMUserModel",GsonUtils.toJson(userModel),BaseApplication.getContext());
                    callback.onSuccess();
                } else {
                    callback.onFailed(code,msg);
                    ToastUtils.showLong(mContext.getString(R.string.login_toast_failed_to_set_username), msg);
                }
            }
        });
    }

    /**
     * Temporary holder for the credentials gathered in internalLogin. Several fields are never set
     * there, so toString prints them as null.
     */
    private class UserInfo {
        @Override
        public String toString() {
            return "UserInfo{" +
                    "userId='" + userId + '\'' +
                    ", apaasAppId='" + apaasAppId + '\'' +
                    ", apaasUserId='" + apaasUserId + '\'' +
                    ", sdkAppId='" + sdkAppId + '\'' +
                    ", sdkUserSig='" + sdkUserSig + '\'' +
                    ", token='" + token + '\'' +
                    ", expire='" + expire + '\'' +
                    ", phone='" + phone + '\'' +
                    ", email='" + email + '\'' +
                    ", name='" + name + '\'' +
                    ", avatar='" + avatar + '\'' +
                    '}';
        }

        public String userId;
        public String apaasAppId;
        public String apaasUserId;
        public String sdkAppId;
        public String sdkUserSig;
        public String token;
        public String expire;
        public String phone;
        public String email;
        public String name;
        public String avatar;

    }

}
