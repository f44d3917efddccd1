/*
 * The token set from the user center, made Parcelable so it can travel inside UserData. The Parcel
 * constructor and writeToParcel handle the fields in one fixed order: access token, refresh token,
 * then expiry. The two must change together, or values land in the wrong fields.
 */
package com.ixvatro.usercenter.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 功能：用户中心授权信息，登录和刷新token时返回
 */
public class Oauth implements Parcelable {
    private String access_token;
    private String refresh_token;
    /**
     * Kept as received; nothing here turns it into an absolute time.
     */
    private int expires_in;

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }

    public int getExpires_in() {
        return expires_in;
    }

    public void setExpires_in(int expires_in) {
        this.expires_in = expires_in;
    }

    public Oauth() {
    }

    protected Oauth(Parcel in) {
        access_token = in.readString();
        refresh_token = in.readString();
        expires_in = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(access_token);
        dest.writeString(refresh_token);
        dest.writeInt(expires_in);
    }

    /**
     * 0 means the contents hold no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * newArray only sizes the array and leaves every slot null.
     */
    public static final Creator<Oauth> CREATOR = new Creator<Oauth>() {
        @Override
        public Oauth createFromParcel(Parcel in) {
            return new Oauth(in);
        }

        @Override
        public Oauth[] newArray(int size) {
            return new Oauth[size];
        }
    };
}
