/*
 * A request body for two third-party account calls. Full registration is built with the public
 * constructor; the openid check is built by createCheckOpenIdBody with only openid and type set.
 * hasThird can be recorded on the same object afterwards. It is Parcelable, and all eight strings
 * are written and read in one fixed order.
 */
package com.ixvatro.usercenter.bean.body;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 功能：第三方登录注册、校验openid请求内容的包装类
 */
public class UserThirdRegisterRequestBody implements Parcelable {
    String avatar;
    String client_id;
    String client_secret;
    String client_type;
    String nickName;
    String openid;
    //第三方账号类型 4 微博 5 微信 6 QQ
    String type;
    //该第三方账号是否已注册，由 checkOpenid 返回
    String hasThird;

    /**
     * 包装第三方注册的post请求
     *
     * @param avatar        头像
     * @param client_id     客户端ID
     * @param client_secret 客户端密钥
     * @param client_type   人群标识
     * @param nickName      昵称
     * @param openid        第三方openid
     * @param type          第三方账号类型
     */
    public UserThirdRegisterRequestBody(String avatar, String client_id, String client_secret, String client_type,
                                        String nickName, String openid, String type) {
        this.avatar = avatar;
        this.client_id = client_id;
        this.client_secret = client_secret;
        this.client_type = client_type;
        this.nickName = nickName;
        this.openid = openid;
        this.type = type;
    }

    /**
     * Private so that a partly filled body can come only from createCheckOpenIdBody or a Parcel.
     */
    private UserThirdRegisterRequestBody() {
    }

    /**
     * 包装校验openid的post请求
     *
     * @param openid 第三方openid
     * @param type   第三方账号类型
     */
    public static UserThirdRegisterRequestBody createCheckOpenIdBody(String openid, String type) {
        // Every field other than openid and type stays null, so getAvatar, getNickName and
        // getHasThird return null on this body until something sets them.
        UserThirdRegisterRequestBody body = new UserThirdRegisterRequestBody();
        body.openid = openid;
        body.type = type;
        return body;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNickName() {
        return nickName;
    }

    public String getOpenid() {
        return openid;
    }

    public String getType() {
        return type;
    }

    public String getHasThird() {
        return hasThird;
    }

    /**
     * The only setter: every other field is fixed once the body is built, so hasThird is the one
     * value that can be added later.
     */
    public void setHasThird(String hasThird) {
        this.hasThird = hasThird;
    }

    /**
     * Reads the eight strings in the order writeToParcel writes them, ending with hasThird;
     * reordering one side alone shifts every later value.
     */
    protected UserThirdRegisterRequestBody(Parcel in) {
        avatar = in.readString();
        client_id = in.readString();
        client_secret = in.readString();
        client_type = in.readString();
        nickName = in.readString();
        openid = in.readString();
        type = in.readString();
        hasThird = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(avatar);
        dest.writeString(client_id);
        dest.writeString(client_secret);
        dest.writeString(client_type);
        dest.writeString(nickName);
        dest.writeString(openid);
        dest.writeString(type);
        dest.writeString(hasThird);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * newArray only sizes the array and leaves every slot null.
     */
    public static final Creator<UserThirdRegisterRequestBody> CREATOR = new Creator<UserThirdRegisterRequestBody>() {
        @Override
        public UserThirdRegisterRequestBody createFromParcel(Parcel in) {
            return new UserThirdRegisterRequestBody(in);
        }

        @Override
        public UserThirdRegisterRequestBody[] newArray(int size) {
            return new UserThirdRegisterRequestBody[size];
        }
    };
}
