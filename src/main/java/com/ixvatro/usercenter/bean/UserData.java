/*
 * The user record returned by login, registration and user-info calls, passed between screens as a
 * Parcelable. Every field has a getter and a setter. The Parcel constructor and writeToParcel must
 * list the same fields in the same order and with the same widths, because a Parcel carries no
 * field names. The nested Oauth travels through its own Parcelable code.
 */
package com.ixvatro.usercenter.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 功能：登录、注册、用户信息接口返回的用户数据
 */
public class UserData implements Parcelable {
    private String loginName;
    private String nickName;
    private String openid;
    //账号类型 2 手机 4 微博 5 微信 6 QQ
    private int type;
    //角色类型 1 部门用户
    private int roleType;
    private String bindPhone;
    //机构token
    private String token;
    private String avatar;
    private int gender;
    private String regionName;
    private boolean hasBindAlipay;
    private int infoState;
    //首次登录为 "no"
    private String hasRegister;
    /**
     * The getter and setter hand over this same Oauth instance, so changing its tokens changes
     * this record too.
     */
    private Oauth oauth;

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getRoleType() {
        return roleType;
    }

    public void setRoleType(int roleType) {
        this.roleType = roleType;
    }

    public String getBindPhone() {
        return bindPhone;
    }

    public void setBindPhone(String bindPhone) {
        this.bindPhone = bindPhone;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public boolean isHasBindAlipay() {
        return hasBindAlipay;
    }

    public void setHasBindAlipay(boolean hasBindAlipay) {
        this.hasBindAlipay = hasBindAlipay;
    }

    public int getInfoState() {
        return infoState;
    }

    public void setInfoState(int infoState) {
        this.infoState = infoState;
    }

    public String getHasRegister() {
        return hasRegister;
    }

    public void setHasRegister(String hasRegister) {
        this.hasRegister = hasRegister;
    }

    public Oauth getOauth() {
        return oauth;
    }

    public void setOauth(Oauth oauth) {
        this.oauth = oauth;
    }

    public UserData() {
    }

    /**
     * Reads in exactly the order writeToParcel writes. Strings cover the names, openid, phone,
     * token, avatar, region and hasRegister; ints cover type, roleType, gender and infoState.
     */
    protected UserData(Parcel in) {
        loginName = in.readString();
        nickName = in.readString();
        openid = in.readString();
        type = in.readInt();
        roleType = in.readInt();
        bindPhone = in.readString();
        token = in.readString();
        avatar = in.readString();
        gender = in.readInt();
        regionName = in.readString();
        // hasBindAlipay travels as one byte, 1 for true and 0 for false, and any non-zero byte
        // reads back as true; both sides must keep it a byte.
        hasBindAlipay = in.readByte() != 0;
        infoState = in.readInt();
        hasRegister = in.readString();
        // The Oauth class loader is passed so the nested object can be rebuilt through its
        // CREATOR. A null oauth that was written reads back as null.
        oauth = in.readParcelable(Oauth.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(loginName);
        dest.writeString(nickName);
        dest.writeString(openid);
        dest.writeInt(type);
        dest.writeInt(roleType);
        dest.writeString(bindPhone);
        dest.writeString(token);
        dest.writeString(avatar);
        dest.writeInt(gender);
        dest.writeString(regionName);
        dest.writeByte((byte) (hasBindAlipay ? 1 : 0));
        dest.writeInt(infoState);
        dest.writeString(hasRegister);
        // Passing flags on writes the nested Oauth under the same conditions as this record.
        dest.writeParcelable(oauth, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * newArray only sizes the array and leaves every slot null.
     */
    public static final Creator<UserData> CREATOR = new Creator<UserData>() {
        @Override
        public UserData createFromParcel(Parcel in) {
            return new UserData(in);
        }

        @Override
        public UserData[] newArray(int size) {
            return new UserData[size];
        }
    };
}
