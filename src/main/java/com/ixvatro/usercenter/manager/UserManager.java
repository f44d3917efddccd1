/*
 * Stores the signed-in user's session in shared preferences and wraps the user-center HTTP calls
 * around that stored state. A login or registration result goes through saveLoginInfo, which
 * writes profile fields and OAuth tokens, sets the logged-in flag and then starts collection sync;
 * logout removes the same keys again. Most request builders read the stored access token, open id
 * and type at call time, so they only send real values after a login has saved them. When a
 * response carries FAIL_CODE_TOKEN, handleUserCenterResult refreshes the tokens with the stored
 * refresh token, and the asynchronous helpers then re-run their own request. If the refresh itself
 * answers with that code, the whole session is cleared.
 */
package com.ixvatro.usercenter.manager;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.ixvatro.arms.base.BaseApplication;
import com.ixvatro.arms.utils.PreferenceUtils;
import com.ixvatro.commonbusiness.bean.BaseResult;
import com.ixvatro.commonbusiness.bean.UploadFileResult;
import com.ixvatro.commonbusiness.bean.UploadFilesResult;
import com.ixvatro.commonbusiness.utils.ResultUtil;
import com.ixvatro.commonbusiness.utils.UploadFileManager;
import com.ixvatro.commonsdk.http.Api;
import com.ixvatro.commonsdk.http.RxObserver;
import com.ixvatro.commonsdk.http.RxSchedulers;
import com.ixvatro.commonsdk.utils.CheckUtils;
import com.ixvatro.commonsdk.utils.MainHandler;
import com.ixvatro.commonsdk.utils.PushSettingManager;
import com.ixvatro.commonsdk.utils.RSAEncoder;
import com.ixvatro.commonsdk.utils.ToastUtils;
import com.ixvatro.router.callback.RouterDataCallBack;
import com.ixvatro.usercenter.R;
import com.ixvatro.usercenter.bean.BindPhoneResult;
import com.ixvatro.usercenter.bean.CheckOpenidResult;
import com.ixvatro.usercenter.bean.HelpBean;
import com.ixvatro.usercenter.bean.LoginResult;
import com.ixvatro.usercenter.bean.Oauth;
import com.ixvatro.usercenter.bean.RefreshTokenResult;
import com.ixvatro.usercenter.bean.RegionResult;
import com.ixvatro.usercenter.bean.UserData;
import com.ixvatro.usercenter.bean.body.ChangeAvatarRequestBody;
import com.ixvatro.usercenter.bean.body.ChangePasswordBody;
import com.ixvatro.usercenter.bean.body.GenderUpdateBody;
import com.ixvatro.usercenter.bean.body.NickNameUpdateBody;
import com.ixvatro.usercenter.bean.body.RefreshTokenBody;
import com.ixvatro.usercenter.bean.body.UserInfoRequestBody;
import com.ixvatro.usercenter.bean.body.UserRequestBody;
import com.ixvatro.usercenter.bean.body.UserThirdRegisterRequestBody;
import com.ixvatro.usercenter.common.UserApiService;
import com.ixvatro.usercenter.common.UserCenterConstant;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;

/**
 * 功能： 用户中心管理类
 */
public class UserManager {

    /**
     * The KEY_ and USER_ string constants name preference entries, and logout removes each one of
     * them. A new key added here stays on the device after sign-out unless logout also removes it.
     */
    public static final String KEY_LOGINNAME = "loginName";
    public static final String KEY_NICKNAME = "nickName";
    public static final String KEY_AVATAR = "avatar";
    public static final String KEY_TYPE = "user_type";
    public static final String KEY_GENDER = "gender";
    public static final String KEY_REGION_NAME = "region_name";
    public static final String KEY_ROLE_TYPE = "user_role_type";
    public static final String KEY_ACCESS_TOKEN = "access_token";
    public static final String KEY_REFRESH_TOKEN = "refresh_token";
    public static final String KEY_EXPIRES_IN = "expires_in";
    /**
     * Account type codes as compared with UserData.getType(). Only ACCOUNT_TYPE_PHONE is read in
     * this class: a type of 2 lets saveUserData fall back to the login name as the phone number.
     */
    public static final int ACCOUNT_TYPE_QQ = 6;
    public static final int ACCOUNT_TYPE_WEIBO = 4;
    public static final int ACCOUNT_TYPE_WECHAT = 5;
    public static final int ACCOUNT_TYPE_PHONE = 2;
    /**
     * Flags that record which sign-in route is in use. Each one reads as false when unset, and
     * logout removes all four.
     */
    public static final String USER_WEIBO_LOGIN = "isWeiboLogin";
    public static final String USER_QQ_LOGIN = "isQQLogin";
    public static final String USER_WECHAT_LOGIN = "isWeChatLogin";
    public static final String USER_PEOPLE_LOGIN = "isPeopleLogin";
    public static final String KEY_PHONE_NUM = "phone_num";
    public static final String KEY_ORGANIZE_NAME = "organize_name";
    public static final String KEY_ORGANIZE_ID = "organize_id";

    //管理员
    public static final String KEY_IS_ADMINISTRATOR = "is_administrator";
    /**
     * This flag gates token refresh. While it is false, handleUserCenterRefreshToken sends no
     * request and calls neither listener method.
     */
    public static final String KEY_LOGINED = "isLogined";
    public static final String KEY_OPENID = "openId";
    public static final String KEY_INFO_STATE = "info_state";
    //是否绑定支付宝
    public static final String KEY_BIND_ALIPAY = "bind_alipay";
    public static final String KEY_ORGANIZE_TOKEN = "organize_token";
    public static final String KEY_ORGANIZE_USER_ID = "organize_user_id";

    /**
     * saveUserData writes this from either the bound phone or, for phone accounts, the login name.
     * The getter below returns the empty string when nothing was saved.
     */
    public static void setLoginPhoneNum(Context mContext, String phone) {
        PreferenceUtils.saveStringPreference(KEY_PHONE_NUM, phone, mContext);
    }

    public static String getLoginPhoneNum(Context mContext) {
        return PreferenceUtils.getStringPreference(KEY_PHONE_NUM, "", mContext);
    }

    /**
     * Organization fields are not written by saveUserData or saveUserInfo. They keep whatever a
     * caller stores until logout removes them.
     */
    public static void setOrganizeName(Context mContext, String name) {
        PreferenceUtils.saveStringPreference(KEY_ORGANIZE_NAME, name, mContext);
    }

    public static String getOrganizeName(Context mContext) {
        return PreferenceUtils.getStringPreference(KEY_ORGANIZE_NAME, "", mContext);
    }

    /**
     * saveUserData only overwrites this when the server sends a non-empty token. An earlier value
     * therefore stays in place until logout.
     */
    public static void setOrganizeToken(Context mContext, String oraganizeToken) {
        PreferenceUtils.saveStringPreference(KEY_ORGANIZE_TOKEN, oraganizeToken, mContext);
    }

    public static String getOrganizeToken(Context mContext) {
        return PreferenceUtils.getStringPreference(KEY_ORGANIZE_TOKEN, "", mContext);
    }

    public static void setOrganizeId(Context mContext, String id) {
        PreferenceUtils.saveStringPreference(KEY_ORGANIZE_ID, id, mContext);
    }

    public static String getOrganizeId(Context mContext) {
        return PreferenceUtils.getStringPreference(KEY_ORGANIZE_ID, "", mContext);
    }

    /**
     * Reads back as false when never saved, because the getter passes false as its default.
     */
    public static void setIsAdminstrator(Context mContext, boolean isAdministrator) {
        PreferenceUtils.saveBoolPreference(KEY_IS_ADMINISTRATOR, isAdministrator, mContext);
    }

    public static boolean IsAdminstrator(Context mContext) {
        return PreferenceUtils.getBoolPreference(KEY_IS_ADMINISTRATOR, false, mContext);
    }

    /**
     * Stored as a string, and read back as the empty string when unset, like the other
     * organization fields.
     */
    public static void setOrganizeUserID(Context mContext, String id) {
        PreferenceUtils.saveStringPreference(KEY_ORGANIZE_USER_ID, id, mContext);
    }

    public static String getOrganizeUserID(Context mContext) {
        return PreferenceUtils.getStringPreference(KEY_ORGANIZE_USER_ID, "", mContext);
    }

    public static boolean isWeiboLogin(Context mContext) {
        return PreferenceUtils.getBoolPreference(USER_WEIBO_LOGIN, false, mContext);
    }

    public static void setWeiboLogin(Context mContext, boolean isWeiboLogin) {
        PreferenceUtils.saveBoolPreference(USER_WEIBO_LOGIN, isWeiboLogin, mContext);
    }

    public static boolean isQQLogin(Context mContext) {
        return PreferenceUtils.getBoolPreference(USER_QQ_LOGIN, false, mContext);
    }

    public static void setQQLogin(Context mContext, boolean isQQLogin) {
        PreferenceUtils.saveBoolPreference(USER_QQ_LOGIN, isQQLogin, mContext);
    }

    public static boolean isWechatLogin(Context mContext) {
        return PreferenceUtils.getBoolPreference(USER_WECHAT_LOGIN, false, mContext);
    }

    public static void setWeChatLogin(Context mContext, boolean isWeChatLogin) {
        PreferenceUtils.saveBoolPreference(USER_WECHAT_LOGIN, isWeChatLogin, mContext);
    }

    /**
     * Like the other three route flags, this defaults to false and is cleared by logout rather
     * than by setPeopleLogin(false).
     */
    public static boolean isPeopleLogin(Context mContext) {
        return PreferenceUtils.getBoolPreference(USER_PEOPLE_LOGIN, false, mContext);
    }

    public static void setPeopleLogin(Context mContext, boolean isPeopleLogin) {
        PreferenceUtils.saveBoolPreference(USER_PEOPLE_LOGIN, isPeopleLogin, mContext);
    }

    /**
     * Returns false until saveLoginInfo or setLogined(true) has run, and again after logout
     * removes the key.
     */
    public static boolean isLogined(Context mContext) {
        return PreferenceUtils.getBoolPreference(KEY_LOGINED, false, mContext);
    }

    /**
     * saveLoginInfo sets this to true only after profile and tokens are written. Setting it to
     * false here leaves the tokens and profile in place; only logout removes those.
     */
    public static void setLogined(Context mContext, boolean isLogined) {
        PreferenceUtils.saveBoolPreference(KEY_LOGINED, isLogined, mContext);
    }

    public static String getLoginName(Context mContext) {
        return PreferenceUtils.getStringPreference(KEY_LOGINNAME, "", mContext);
    }

    /**
     * Private, so the login name changes only through saveUserData or saveUserInfo.
     */
    private static void saveLoginName(Context mContext, String loginName) {
        PreferenceUtils.saveStringPreference(KEY_LOGINNAME, loginName, mContext);
    }

    public static String getNickName(Context mContext) {
        return PreferenceUtils.getStringPreference(KEY_NICKNAME, "", mContext);
    }

    /**
     * getAvatarBySync and getRoleTypeBySync also call this with whatever nickname the server
     * returns, including null or empty values.
     */
    public static void saveNickName(Context mContext, String nickName) {
        PreferenceUtils.saveStringPreference(KEY_NICKNAME, nickName, mContext);
    }

    public static String getAvatar(Context mContext) {
        return PreferenceUtils.getStringPreference(KEY_AVATAR, "", mContext);
    }

    /**
     * Unlike saveUserData, the sync helpers and changeAvatar call this without an emptiness check,
     * so an empty server avatar can replace a stored one there.
     */
    public static void saveAvatar(Context mContext, String avatar) {
        PreferenceUtils.saveStringPreference(KEY_AVATAR, avatar, mContext);
    }

    public static String getOpenId(Context mContext) {
        return PreferenceUtils.getStringPreference(KEY_OPENID, "", mContext);
    }

    /**
     * The open id saved here is reused by several request bodies (avatar change, user info, help,
     * getOrg). It is also the push alias that logout unbinds.
     */
    private static void saveOpenId(Context mContext, String openId) {
        PreferenceUtils.saveStringPreference(KEY_OPENID, openId, mContext);
    }

    /**
     * Gender is stored as an int and reads back as 0 when unset; saveUserData and saveUserInfo
     * always overwrite it.
     */
    public static int getGender(Context mContext) {
        return PreferenceUtils.getIntPreference(KEY_GENDER, 0, mContext);
    }

    public static void saveGender(Context mContext, int gender) {
        PreferenceUtils.saveIntPreference(KEY_GENDER, gender, mContext);
    }

    public static String getRegionName(Context mContext) {
        return PreferenceUtils.getStringPreference(KEY_REGION_NAME, "", mContext);
    }

    public static void saveRegionName(Context mContext, String regionName) {
        PreferenceUtils.saveStringPreference(KEY_REGION_NAME, regionName, mContext);
    }

    /**
     * Returns 0 when unset. It is sent together with the open id in the user-info and
     * avatar-change requests.
     */
    public static int getType(Context mContext) {
        return PreferenceUtils.getIntPreference(KEY_TYPE, 0, mContext);
    }

    public static int getRoleType(Context mContext) {
        return PreferenceUtils.getIntPreference(KEY_ROLE_TYPE, 0, mContext);
    }

    /**
     * Private; the type is written only by saveUserData and is not touched by saveUserInfo.
     */
    private static void saveType(Context mContext, int type) {
        PreferenceUtils.saveIntPreference(KEY_TYPE, type, mContext);
    }

    private static void saveRoleType(Context mContext, int roleType) {
        PreferenceUtils.saveIntPreference(KEY_ROLE_TYPE, roleType, mContext);
    }

    /**
     * Returns the empty string when no login has saved a token. Request builders pass along
     * whatever is stored, including that empty string.
     */
    public static String getAccessToken(Context mContext) {
        return PreferenceUtils.getStringPreference(KEY_ACCESS_TOKEN, "", mContext);
    }

    /**
     * Uses the PreferenceUtils overload that has no explicit default argument. saveUserData
     * overwrites the value on every login.
     */
    public static boolean isBindAlipay(Context mContext) {
        return PreferenceUtils.getBoolPreference(KEY_BIND_ALIPAY, mContext);
    }

    private static void saveBindAlipay(Context mContext, boolean isBindAlipay) {
        PreferenceUtils.saveBoolPreference(KEY_BIND_ALIPAY, isBindAlipay, mContext);
    }

    /**
     * Written only by saveOauth and by a successful refresh in handleUserCenterRefreshToken.
     */
    private static void saveAccessToken(Context mContext, String accessToken) {
        PreferenceUtils.saveStringPreference(KEY_ACCESS_TOKEN, accessToken, mContext);
    }

    public static String getRefreshToken(Context mContext) {
        return PreferenceUtils.getStringPreference(KEY_REFRESH_TOKEN, "", mContext);
    }

    /**
     * handleUserCenterRefreshToken sends this stored value. A successful refresh replaces it
     * together with the access token and the expiry.
     */
    private static void saveRefreshToken(Context mContext, String refreshToken) {
        PreferenceUtils.saveStringPreference(KEY_REFRESH_TOKEN, refreshToken, mContext);
    }

    /**
     * Holds Oauth.getExpires_in() as an int, defaulting to 0. No code in this class compares it
     * against a clock.
     */
    public static int getExpires(Context mContext) {
        return PreferenceUtils.getIntPreference(KEY_EXPIRES_IN, 0, mContext);
    }

    /**
     * saveLoginInfo and saveUserData both write this from the same UserData, so after login it
     * holds data.getInfoState().
     */
    public static void saveMsgInfoState(Context mContext, int infoState) {
        PreferenceUtils.saveIntPreference(KEY_INFO_STATE, infoState, mContext);
    }

    public static int getMsgInfoState(Context mContext) {
        return PreferenceUtils.getIntPreference(KEY_INFO_STATE, 0, mContext);
    }

    private static void saveExpires(Context mContext, int expires) {
        PreferenceUtils.saveIntPreference(KEY_EXPIRES_IN, expires, mContext);
    }

    /**
     * Encrypts the plaintext with the embedded public key through RSAEncoder. The login,
     * registration, find-password and change-password bodies carry this output instead of the raw
     * input.
     */
    private static String getRSAEncodeStr(String source) {
        return RSAEncoder.encryptByPublic(source,
                "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDBW2/SxRhuRW8+E2LZK0iwbg8vZmSgzXcU2pvSxt1BBjToEhyhf4M6SHkLTHlIMVEUgioI2P7FJfgqkyITZZpTQm75pn40jgdx5H+tqvmnfDqz3SXtrbJrWY0rHxNud2vNYS+9TRBpM+Pon6KyEB9umU56KRs0iBlGTaPnCOsoewIDAQAB");
    }

    /**
     * Precondition: data and data.getOauth() must be non-null, since both are dereferenced.
     * Profile and tokens are written before the logged-in flag is set, so collection sync starts
     * with them already stored. onFinish is posted through MainHandler with zero delay rather than
     * called directly, and a null callback is skipped.
     */
    public static void saveLoginInfo(Context context, UserData data, UserCallBack userCallBack) {
        saveUserData(context, data);
        saveOauth(context, data.getOauth());
        saveMsgInfoState(context, data.getInfoState());
        setLogined(context, true);
        synUserData(context);
        MainHandler.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (userCallBack != null) {
                    userCallBack.onFinish();
                }
            }
        }, 0);
    }

    /**
     * Any Exception thrown by the collection sync is caught and printed here, so it does not
     * propagate into saveLoginInfo.
     */
    public static void synUserData(Context mContext) {
        try {
            CollectionManager.getInstance().syn(mContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Callback used by saveLoginInfo to signal that saving has finished; it takes no arguments and
     * may be passed as null.
     */
    public interface UserCallBack {
        void onFinish();
    }

    /**
     * 保存登录的用户信息
     */
    public static void saveUserData(Context mContext, UserData data) {
        // Precondition: data must be non-null. Most fields are overwritten unconditionally. Phone,
        // organize token, avatar and region are written only when non-empty, so an empty value
        // from the server keeps the previous one.
        saveLoginName(mContext, data.getLoginName());
        saveNickName(mContext, data.getNickName());
        saveMsgInfoState(mContext, data.getInfoState());
        saveOpenId(mContext, data.getOpenid());
        //设置别名
        PushSettingManager.bindAlias(mContext, data.getOpenid());
        saveType(mContext, data.getType());
        saveRoleType(mContext, data.getRoleType());
        // A non-empty bound phone wins. Otherwise the login name is used, but only for type 2.
        // Example: bindPhone "" with type 2 and login name X stores X. With type 5 nothing is
        // written and the old phone number stays.
        if (data.getBindPhone() != null && CheckUtils.isNoEmptyStr(data.getBindPhone())) {
            setLoginPhoneNum(mContext, data.getBindPhone());
        } else {
            if (ACCOUNT_TYPE_PHONE == data.getType()) {
                setLoginPhoneNum(mContext, data.getLoginName());
            }
        }
        if (data.getToken() != null && CheckUtils.isNoEmptyStr(data.getToken())) {
            setOrganizeToken(mContext, data.getToken());
        }
        if (CheckUtils.isNoEmptyStr(data.getAvatar())) {
            saveAvatar(mContext, data.getAvatar());
        }
        saveGender(mContext, data.getGender());
        if (CheckUtils.isNoEmptyStr(data.getRegionName())) {
            saveRegionName(mContext, data.getRegionName());
        }
        // Always overwritten, so a false from the server clears an earlier true.
        saveBindAlipay(mContext, data.isHasBindAlipay());
    }

    /**
     * A narrower refresh than saveUserData. It writes login name, nickname, role type, gender, and
     * avatar and region when non-empty. It leaves open id, type, tokens, phone, organize token and
     * push alias unchanged.
     */
    public static void saveUserInfo(Context mContext, UserData data) {
        saveLoginName(mContext, data.getLoginName());
        saveNickName(mContext, data.getNickName());
        saveRoleType(mContext, data.getRoleType());
        if (CheckUtils.isNoEmptyStr(data.getAvatar())) {
            saveAvatar(mContext, data.getAvatar());
        }

        saveGender(mContext, data.getGender());
        if (CheckUtils.isNoEmptyStr(data.getRegionName())) {
            saveRegionName(mContext, data.getRegionName());
        }
    }

    /**
     * Precondition: oauth is non-null, because its getters are called directly. All three token
     * fields are stored from the same object so they stay consistent with each other.
     */
    public static void saveOauth(Context mContext, Oauth oauth) {
        saveAccessToken(mContext, oauth.getAccess_token());
        saveRefreshToken(mContext, oauth.getRefresh_token());
        saveExpires(mContext, oauth.getExpires_in());
    }

    /**
     * The push alias is unbound before KEY_OPENID is removed, because the open id is read from
     * preferences at that moment. In the reverse order, unBindAlias would receive the empty
     * default. The last two removals use literal keys that are not declared as constants in this
     * class.
     */
    public static void logout(Context mContext) {
        PreferenceUtils.removePreference(USER_PEOPLE_LOGIN, mContext);
        PreferenceUtils.removePreference(USER_WEIBO_LOGIN, mContext);
        PreferenceUtils.removePreference(USER_QQ_LOGIN, mContext);
        PreferenceUtils.removePreference(USER_WECHAT_LOGIN, mContext);
        PushSettingManager.unBindAlias(mContext, getOpenId(mContext));
        PreferenceUtils.removePreference(KEY_OPENID, mContext);
        PreferenceUtils.removePreference(KEY_LOGINNAME, mContext);
        PreferenceUtils.removePreference(KEY_NICKNAME, mContext);
        PreferenceUtils.removePreference(KEY_AVATAR, mContext);
        PreferenceUtils.removePreference(KEY_LOGINED, mContext);
        PreferenceUtils.removePreference(KEY_TYPE, mContext);
        PreferenceUtils.removePreference(KEY_ROLE_TYPE, mContext);
        PreferenceUtils.removePreference(KEY_GENDER, mContext);
        PreferenceUtils.removePreference(KEY_REGION_NAME, mContext);
        PreferenceUtils.removePreference(KEY_ACCESS_TOKEN, mContext);
        PreferenceUtils.removePreference(KEY_EXPIRES_IN, mContext);
        PreferenceUtils.removePreference(KEY_REFRESH_TOKEN, mContext);
        PreferenceUtils.removePreference(KEY_INFO_STATE, mContext);
        PreferenceUtils.removePreference(KEY_PHONE_NUM, mContext);
        PreferenceUtils.removePreference(KEY_ORGANIZE_NAME, mContext);
        PreferenceUtils.removePreference(KEY_ORGANIZE_ID, mContext);
        PreferenceUtils.removePreference(KEY_IS_ADMINISTRATOR, mContext);
        PreferenceUtils.removePreference(KEY_ORGANIZE_TOKEN, mContext);
        PreferenceUtils.removePreference(KEY_ORGANIZE_USER_ID, mContext);
        PreferenceUtils.removePreference(KEY_BIND_ALIPAY, mContext);
        PreferenceUtils.removePreference("realName", mContext);
        PreferenceUtils.removePreference("realId", mContext);
    }

    /**
     * Encrypts the password and puts getClientId() into both client arguments of the body. Nothing
     * is saved here: the session exists only once the caller passes a successful result's data to
     * saveLoginInfo.
     */
    public static Observable<LoginResult> getLoginObservable(String username, String password) {
        UserRequestBody body = UserRequestBody.createLoginRequestBody(username, getRSAEncodeStr(password),
                getClientId(), getClientId(), 2, 2);

        return Api.getDefault(UserApiService.class).login(body)
                .compose(RxSchedulers.io_Main());
    }

    /**
     * Same flow as getLoginObservable, but it sends phone and code with an empty last argument and
     * applies no encryption.
     */
    public static Observable<LoginResult> getphoneLoginObservable(String phone, String code) {
        UserRequestBody body = UserRequestBody.createPhoneLoginRequestBody(getClientId(), getClientId(), phone, code
                , "");
        return Api.getDefault(UserApiService.class).phoneLogin(body)
                .compose(RxSchedulers.io_Main());
    }

    /**
     * The request sends flag and phone with empty hasThird and type arguments, which matches
     * calling the four-argument overload below with two empty strings.
     */
    public static Observable<BaseResult> getPhoneVerifyCodeObservable(String flag, String phone) {
        GetLoginPhoneCodeBody body = new GetLoginPhoneCodeBody(flag, phone, "", "", "");
        return Api.getDefault(UserApiService.class).getPhoneVerifyCode(flag, phone, "", "").compose(RxSchedulers.<BaseResult>io_Main());
    }

    /**
     * Unauthenticated call: no access token is read, so it works before login.
     */
    public static Observable<BaseResult> getPhoneVerifyCodeObservable(String flag, String thirdPhone, String hasThird, String type) {
        return Api.getDefault(UserApiService.class).getPhoneVerifyCode(flag, thirdPhone, hasThird, type).compose(RxSchedulers.<BaseResult>io_Main());
    }

    /**
     * Password and confirmation are each encrypted on their own before the body is built. Phone
     * and code are sent as given.
     */
    public static Observable<BaseResult> getFindPasswordObservable(String phone, String password, String confimpwd,
                                                                   String code) {
        UserRequestBody body = UserRequestBody.createFindPwdRequestBody(phone, getRSAEncodeStr(password)
                , getRSAEncodeStr(confimpwd), code);
        return Api.getDefault(UserApiService.class).findPassword(body).compose(RxSchedulers.<BaseResult>io_Main());
    }

    /**
     * Same body pattern as login: encrypted password, client id twice, and upNotify passed
     * through. The result is a LoginResult, so a successful response can go straight to
     * saveLoginInfo.
     */
    public static Observable<LoginResult> getRegisterObservable(String phone, String password,
                                                                String code,
                                                                int upNotify) {
        UserRequestBody body = UserRequestBody.createRegisterRequestBody(phone, getRSAEncodeStr(password),
                getClientId(),
                getClientId(), code, 2, upNotify);
        return Api.getDefault(UserApiService.class).userRegister(body).compose(RxSchedulers.io_Main());
    }

    /**
     * Registers an external account using its avatar, nickname, open id and type plus the client
     * id twice. Like the password login, it returns a LoginResult.
     */
    public static Observable<LoginResult> getThirdRegisterObservable(String avatar,
                                                                     String nickName, String openId, String type) {
        UserThirdRegisterRequestBody body = new UserThirdRegisterRequestBody(avatar, getClientId(),
                getClientId(), "2", nickName, openId, type);
        return Api.getDefault(UserApiService.class).userThirdRegister(body)
                .compose(RxSchedulers.io_Main());
    }

    /**
     * Sends only nickname and open id, built by createCheckOpenIdBody; no token is read.
     */
    public static Observable<CheckOpenidResult> getCheckOpenIdObservable(String nickname, String openId) {
        UserThirdRegisterRequestBody body = UserThirdRegisterRequestBody.createCheckOpenIdBody(nickname, openId);
        return Api.getDefault(UserApiService.class).checkOpenid(body)
                .compose(RxSchedulers.io_Main());
    }

    /**
     * Authenticated request: the stored access token and client id go as separate call arguments,
     * and the body holds the nickname with an empty second field. A token-expired result can be
     * passed to handleUserCenterResult to refresh the tokens.
     */
    public static Observable<BaseResult> getUpdateNickNameObservable(String nickName) {
        return Api.getDefault(UserApiService.class)
                .changeNickName(getAccessToken(BaseApplication.getContext()), getClientId(),
                        new NickNameUpdateBody(nickName, ""))
                .compose(RxSchedulers.io_Main());
    }

    /**
     * Besides the avatar URL, the body takes the stored open id and type, so it needs a prior
     * saveUserData.
     */
    public static Observable<BaseResult> getChangeAvatarObservable(String avatar) {
        ChangeAvatarRequestBody body = new ChangeAvatarRequestBody(avatar,
                getOpenId(BaseApplication.getContext()), getType(BaseApplication.getContext()));
        return Api.getDefault(UserApiService.class)
                .changeAvatar(getAccessToken(BaseApplication.getContext()), getClientId(), body)
                .compose(RxSchedulers.io_Main());
    }

    /**
     * Sends only the new gender. The local value is not changed here, so the caller stores it
     * through saveGender on success.
     */
    public static Observable<BaseResult> getChangeGenderObservable(int gender) {
        GenderUpdateBody body = new GenderUpdateBody(gender);
        return Api.getDefault(UserApiService.class)
                .changeGender(getAccessToken(BaseApplication.getContext()), getClientId(), body)
                .compose(RxSchedulers.io_Main());
    }

    /**
     * Reads an optional RouterDataCallBack from params under "callBack". The cast is unchecked, so
     * any other type there throws ClassCastException. A null params map does nothing at all.
     */
    public static void getRoleTypeBySync(HashMap<String, Object> params) {
        if (params != null) {
            Object obj = params.get("callBack");
            final RouterDataCallBack callBack = obj != null ? (RouterDataCallBack)obj : null;
            String accessToken = UserManager.getAccessToken(BaseApplication.getContext());
            Observable<LoginResult> obser = Api.getDefault(UserApiService.class).getUserInfo(accessToken,
                    getClientId(), new UserInfoRequestBody(UserManager.getOpenId(BaseApplication.getContext()),
                            UserManager.getType(BaseApplication.getContext()), accessToken));
            obser.compose(RxSchedulers.io_Main()).subscribe(new RxObserver<LoginResult>() {
                @Override
                public void onNext(LoginResult obj) {
                    // An OK result with data reports the role type and then saves role, avatar and
                    // nickname. An OK result without data reports an empty string.
                    if (ResultUtil.isOK(obj)) {
                        final UserData data = obj.getData();
                        if (data != null) {
                            final int roleType = data.getRoleType();
                            if (callBack != null)
                                callBack.onSuccess(roleType);
                            //保存用户角色类别
                            saveRoleType(BaseApplication.getContext(), roleType);
                            //保存图像
                            saveAvatar(BaseApplication.getContext(), data.getAvatar());
                            //保存昵称
                            saveNickName(BaseApplication.getContext(), data.getNickName());
                        } else {
                            if (callBack != null)
                                callBack.onSuccess("");
                        }
                    } else if (ResultUtil.isTokenExpired(obj)){
                        // If the refresh succeeds, the whole method runs again with the same
                        // params, so the retry sends the newly saved access token. A failed
                        // refresh reports an empty string.
                        handleUserCenterResult(obj, new OnRefreshTokenListener() {
                            @Override
                            public void onSuccess() {
                                getRoleTypeBySync(params);
                            }

                            @Override
                            public void onFail() {
                                if (callBack != null)
                                    callBack.onSuccess("");
                            }
                        });
                    }
                }

                // RxObserver hands the error over as an int code. The callback gets an empty
                // string, as in the other failure paths.
                @Override
                public void onError(int e) {
                    if (callBack != null)
                        callBack.onSuccess("");
                }
            });
        }

    }

    /**
     * Same request and retry pattern as getRoleTypeBySync, but the callback receives the avatar
     * URL. The avatar is saved before the callback runs, so getAvatar already returns it inside
     * the callback.
     */
    public static void getAvatarBySync(HashMap<String, Object> params) {
        if (params != null) {
            Object obj = params.get("callBack");
            final RouterDataCallBack callBack = obj != null ? (RouterDataCallBack)obj : null;
            String accessToken = UserManager.getAccessToken(BaseApplication.getContext());
            Observable<LoginResult> obser = Api.getDefault(UserApiService.class).getUserInfo(accessToken,
                    getClientId(), new UserInfoRequestBody(UserManager.getOpenId(BaseApplication.getContext()),
                            UserManager.getType(BaseApplication.getContext()), accessToken));
            obser.compose(RxSchedulers.io_Main()).subscribe(new RxObserver<LoginResult>() {
                @Override
                public void onNext(LoginResult obj) {
                    if (ResultUtil.isOK(obj)) {
                        final UserData data = obj.getData();
                        if (data != null)
                        {
                            String avatar = data.getAvatar();
                            //保存图像
                            saveAvatar(BaseApplication.getContext(), avatar);
                            if (callBack != null)
                                callBack.onSuccess(avatar);
                            //保存昵称
                            saveNickName(BaseApplication.getContext(), data.getNickName());
                        } else {
                            if (callBack != null)
                                callBack.onSuccess("");
                        }
                    } else if (ResultUtil.isTokenExpired(obj)){
                        handleUserCenterResult(obj, new OnRefreshTokenListener() {
                            @Override
                            public void onSuccess() {
                                getAvatarBySync(params);
                            }

                            @Override
                            public void onFail() {
                                if (callBack != null)
                                    callBack.onSuccess("");
                            }
                        });
                    }
                }

                @Override
                public void onError(int e) {
                    if (callBack != null)
                        callBack.onSuccess("");
                }
            });
        }

    }

    /**
     * Works in two steps: it uploads the local file at avatarUrl, then sends the returned file URL
     * as the new avatar. The uploaded URL is stored only after the second step reports OK. A
     * token-expired answer restarts from the upload with the same local path.
     */
    public static void changeAvatar(final Context mContext, final String avatarUrl, final RouterDataCallBack callBack) {
        UploadFileManager.uploadFile(new File(avatarUrl), new UploadFileManager.UploadFileListener() {
            @Override
            public void onSuccess(UploadFileResult result) {
                // The upload counts only if it is OK and has data. The server file URL, not the
                // local path, is what the avatar request and the preferences receive.
                if (ResultUtil.isOK(result) && result.getData() != null) {
                    final String uploadUrl = result.getData().getFile_url();
                    UserManager.getChangeAvatarObservable(uploadUrl).subscribe(new RxObserver<BaseResult>() {
                        @Override
                        public void onNext(BaseResult result) {
                            if (ResultUtil.isOK(result)) {
                                saveAvatar(mContext, uploadUrl);
                                if (callBack != null)
                                    callBack.onSuccess(result);
                            }
                            // handleUserCenterResult acts only when the code equals
                            // FAIL_CODE_TOKEN; for every other code this call does nothing.
                            handleUserCenterResult(result, new OnRefreshTokenListener() {
                                @Override
                                public void onSuccess() {
                                    changeAvatar(mContext, avatarUrl, callBack);
                                }

                                @Override
                                public void onFail() {
                                    if (callBack != null)
                                        callBack.onFailed("");
                                }
                            });
                        }

                        // Network or transport failure of the avatar change: the callback gets the
                        // int code as text and a toast is shown.
                        @Override
                        public void onError(int e) {
                            if (callBack != null)
                                callBack.onFailed(e + "");
                            ToastUtils.showShort(mContext, "图片上传失败");
                        }
                    });
                } else {
                    if (callBack != null)
                        callBack.onFailed("");
                    // A -1034 upload code gets its own toast text; every other unsuccessful upload
                    // result shows the generic failure toast.
                    if (-1034 == result.getCode()) {
                        ToastUtils.showShort(mContext, "内容不合规，请改后提交");
                    } else {
                        ToastUtils.showShort(mContext, "图片上传失败");
                    }
                }
            }

            @Override
            public void onMultiSuccess(UploadFilesResult result) {

            }

            // A thrown upload failure reports onFailed("") and shows the same generic toast as a
            // rejected upload.
            @Override
            public void onFail(Throwable e) {
                if (callBack != null)
                    callBack.onFailed("");
                ToastUtils.showShort(mContext, "图片上传失败");
            }
        });
    }

    /**
     * The body uses the stored open id as its user id, so an empty open id is sent before login.
     */
    public static Observable<BaseResult> getDealHelpObservable(String newsId) {
        HelpBean helpBean = new HelpBean();
        helpBean.setUserId(UserManager.getOpenId(BaseApplication.getContext()));
        helpBean.setNewsId(newsId);
        return Api.getDefault(UserApiService.class)
                .dealHelp(UserManager.getAccessToken(BaseApplication.getContext()), getClientId(), helpBean)
                .compose(RxSchedulers.<BaseResult>io_Main());
    }

    /**
     * Needs no token or client id; only the fixed schedulers are applied.
     */
    public static Observable<RegionResult> getRegionListObservable() {
        return Api.getDefault(UserApiService.class).getRegionList().compose(RxSchedulers.io_Main());
    }

    /**
     * Both old and new passwords are encrypted before sending. The stored tokens are left
     * unchanged.
     */
    public static Observable<BaseResult> getChangePasswordObservable(String oldPwd, String newPwd) {
        return Api.getDefault(UserApiService.class)
                .changePassword(getAccessToken(BaseApplication.getContext()), getClientId(),
                        new ChangePasswordBody(getRSAEncodeStr(oldPwd), getRSAEncodeStr(newPwd))).compose(RxSchedulers.io_Main());
    }

    /**
     * Takes the access token as a parameter instead of reading preferences, so it works with a
     * token that has not been saved yet.
     */
    public static Observable<BindPhoneResult> getBindPhoneObservable(String accessToken, String phone, String smsCode,
                                                                     String hasThird) {
        UserRequestBody body = UserRequestBody.createBindPhoneRequestBody(phone, smsCode, hasThird);
        return Api.getDefault(UserApiService.class).bindPhone(accessToken, getClientId(), body)
                .compose(RxSchedulers.io_Main());
    }


    /**
     * The body is a one-entry map holding "authCode"; the access token comes from the caller.
     */
    public static Observable<BaseResult> getBindAlipayObservable(String accessToken, String authCode) {
        HashMap<String, String> body = new HashMap<>();
        body.put("authCode", authCode);
        return Api.getDefault(UserApiService.class).bindAlipay(accessToken, getClientId(), body)
                .compose(RxSchedulers.io_Main());
    }

    /**
     * Unauthenticated login by auth code; like the other logins, the result still has to be saved
     * by the caller.
     */
    public static Observable<LoginResult> getLoginAlipayOBservable(String authCode) {
        HashMap<String, String> body = new HashMap<>();
        body.put("authCode", authCode);
        return Api.getDefault(UserApiService.class).loginAlipay(body).compose(RxSchedulers.io_Main());
    }

    /**
     * Unlike the other requests, both subscription and observation stay on Schedulers.io(), so
     * dataCallBack runs off the main thread and must not touch views. A refresh failure reports
     * onFailed from the refresh observer instead, which observes on the main thread.
     */
    public static void getOrg(final Context mContext, String idList, final RouterDataCallBack dataCallBack) {
        Api.getDefault(UserApiService.class).subscribeOrNot(getAccessToken(mContext), getClientId()
                , getOpenId(mContext), idList)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new RxObserver<BaseResult>() {
                    @Override
                    public void onNext(final BaseResult baseResult) {
                        // An OK result passes the whole BaseResult to the callback; a
                        // token-expired result triggers a refresh and, on success, a full retry
                        // with the same idList.
                        if (ResultUtil.isOK(baseResult)) {
                            if (dataCallBack != null) {
                                dataCallBack.onSuccess(baseResult);
                            }
                        } else if (ResultUtil.isTokenExpired(baseResult)){
                            handleUserCenterResult(baseResult, new OnRefreshTokenListener() {
                                @Override
                                public void onSuccess() {
                                    getOrg(mContext, idList, dataCallBack);
                                }

                                @Override
                                public void onFail() {
                                    if (dataCallBack != null) {
                                        dataCallBack.onFailed("");
                                    }
                                }
                            });
                        }
                    }

                    @Override
                    public void onError(int e) {
                        if (dataCallBack != null) {
                            dataCallBack.onFailed("");
                        }
                    }
                });
    }

    /**
     * Returns a fixed value that fills the client-id argument of every authenticated call and both
     * client slots of the login, register and refresh bodies.
     */
    public static String getClientId() {
        return "people";
    }

    /**
     * 功能： 解析用户中心结果，token 过期时刷新 token
     */
    public static void handleUserCenterResult(String result, final RouterDataCallBack callBack) {
        // Parses the JSON string into a BaseResult with Gson, and any parse exception reports
        // onFailed("failed"). After parsing, the callback is reached only through a refresh,
        // because codes other than FAIL_CODE_TOKEN trigger nothing.
        try {
            BaseResult baseResult = new Gson().fromJson(result, BaseResult.class);
            UserManager.handleUserCenterResult(baseResult, new OnRefreshTokenListener() {
                @Override
                public void onSuccess() {
                    if (callBack != null) {
                        callBack.onSuccess("");
                    }
                }

                @Override
                public void onFail() {
                    if (callBack != null) {
                        callBack.onFailed("failed");
                    }
                }
            });
        } catch (Exception e) {
            if (callBack != null) {
                callBack.onFailed("failed");
            }
        }
    }

    /**
     * 功能：检测token是否过期，若过期，刷新token
     * 参数：result 结果
     */
    public static void handleUserCenterResult(BaseResult result) {
        // Fire-and-forget form: the refresh still runs and may show its expiry toast, but no
        // caller is told the outcome.
        handleUserCenterResult(result, null);
    }

    /**
     * 功能： 处理用户中心结果，token 过期时刷新 token
     */
    public static void handleUserCenterResult(BaseResult result, UserManager.OnRefreshTokenListener listener) {
        // Example: a result whose code equals FAIL_CODE_TOKEN starts a refresh with the toast
        // enabled. A null result or any other code does nothing, and the listener is never called.
        if (result != null && UserCenterConstant.FAIL_CODE_TOKEN == result.getCode()) {
            UserManager.handleUserCenterRefreshToken(listener, true);
        }
    }

    /**
     * Adapts the listener to a RouterDataCallBack: success becomes onSuccess("") and failure
     * becomes onFailed(""), with a null callback skipped.
     */
    public static void handleUserCenterRefreshToken(final RouterDataCallBack callBack, boolean show) {
        handleUserCenterRefreshToken(new OnRefreshTokenListener() {
            @Override
            public void onSuccess() {
                if (callBack != null) {
                    callBack.onSuccess("");
                }
            }

            @Override
            public void onFail() {
                if (callBack != null) {
                    callBack.onFailed("");
                }

            }
        }, show);
    }

    /**
     * Outcome of a refresh attempt. Neither method is called when isLogined is false, since no
     * request is sent then.
     */
    public interface OnRefreshTokenListener {
        void onSuccess();

        void onFail();
    }

    /**
     * 功能：刷新token
     */
    public static void handleUserCenterRefreshToken(final OnRefreshTokenListener listener, final boolean show) {

        // Without the logged-in flag, the method returns silently, so callers waiting on the
        // listener get no answer.
        if (isLogined(BaseApplication.getContext())) {
            // The body carries the client id twice, the literal "refresh_token" and the stored
            // refresh token.
            RefreshTokenBody body = new RefreshTokenBody(UserManager.getClientId(), UserManager.getClientId(),
                    "refresh_token", UserManager.getRefreshToken(BaseApplication.getContext()));
            // Uses a plain Observer instead of RxObserver, so onError receives the Throwable.
            // Results are observed on the Android main thread.
            Api.getDefault(UserApiService.class).refreshToken(body)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Observer<RefreshTokenResult>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(RefreshTokenResult o) {
                            // A success here means a code of 0 or above, and
                            // o.getData().getOauth() must then be non-null. The three new token
                            // fields replace the stored ones before the listener is told.
                            if (isResultOK(o)) {
                                UserManager.saveAccessToken(BaseApplication.getContext(), o.getData().getOauth().getAccess_token());
                                UserManager.saveExpires(BaseApplication.getContext(), o.getData().getOauth().getExpires_in());
                                UserManager.saveRefreshToken(BaseApplication.getContext(), o.getData().getOauth().getRefresh_token());
                                if (listener != null) {
                                    listener.onSuccess();
                                }
                            } else if (isTokenExpire(o)) {
                                UserManager.logout(BaseApplication.getContext());
                                if (show) {
                                    ToastUtils.showLong(BaseApplication.getContext(), "登录已过期，请重新登录");
                                }
                                if (listener != null) {
                                    listener.onFail();
                                }
                            } else {
                                if (listener != null) {
                                    listener.onFail();
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (listener != null) {
                                listener.onFail();
                            }
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    /**
     * Any non-negative code counts as success. Example: 0 → true, 200 → true, -1 → false, null →
     * false.
     */
    public static boolean isResultOK(BaseResult result) {

        return result != null && result.getCode() >= 0;
    }

    /**
     * Same test as the one in handleUserCenterResult, exposed for callers that only need the check
     * without starting a refresh.
     */
    public static boolean isTokenExpire(BaseResult result) {
        return result != null && UserCenterConstant.FAIL_CODE_TOKEN == result.getCode();
    }

    /**
     * Shows a toast only for negative codes. HAVE_BE_BIND maps to a fixed text, and every other
     * negative code shows the server message.
     */
    public static void showErrorMsg1(Context context, BaseResult result, String defaultMsg) {
        if (result != null && result.getCode() < 0) {
            String msg = result.getCode() == UserCenterConstant.HAVE_BE_BIND ? "该手机号已绑定第三方账号" : result.getMsg();
            ToastUtils.showShort(context, msg);
        }
    }

    /**
     * Always shows a toast. Three codes map to string resources and HAVE_BE_BIND maps to a fixed
     * text. Other codes use defaultMsg, falling back to the server message only when defaultMsg is
     * empty. Example: a null result with defaultMsg "x" shows "x".
     */
    public static void showErrorMsg(Context context, BaseResult result, String defaultMsg) {
        String msg = defaultMsg;
        if (result != null) {
            switch (result.getCode()) {
                case UserCenterConstant.PHONE_INCORRECT:
                    msg = context.getResources().getString(R.string.user_phone_error);
                    break;
                case UserCenterConstant.ERIFYCODE_TIME_OUT:
                    msg = context.getResources().getString(R.string.user_verification_code_invalid);
                    break;
                case UserCenterConstant.ERIFYCODE_INCORRECT:
                    msg = context.getResources().getString(R.string.user_verification_code_error);
                    break;
                case UserCenterConstant.HAVE_BE_BIND:
                    msg = "该手机号已绑定第三方账号";
                    break;
                default:
                    msg = TextUtils.isEmpty(defaultMsg) ? result.getMsg() : defaultMsg;
                    break;
            }
        }
        ToastUtils.showShort(context, msg);
    }

    /**
     * Phone-code request fields. The constructor takes flag first, then phone, hasThird, type and
     * blackBox, which differs from the order the fields are declared in.
     */
    public static class GetLoginPhoneCodeBody {
        private String phone;
        private String hasThird;
        private String type;
        private String blackBox;
        private String flag;

        public GetLoginPhoneCodeBody(String flag, String phone, String hasThird, String type, String blackBox) {
            this.flag = flag;
            this.phone = phone;
            this.hasThird = hasThird;
            this.type = type;
            this.blackBox = blackBox;
        }
    }

    /**
     * Holds a single long; it is set only through the constructor and has no getter.
     */
    public static class CollectionRequestBody {
        /*时间戳*/
        long time;

        public CollectionRequestBody(long time) {
            this.time = time;
        }
    }


}
