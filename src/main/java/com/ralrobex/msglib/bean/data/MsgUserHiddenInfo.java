/*
 * Holds the name, phone and remark a user enters, and can be serialized or parcelled. Only the
 * three-argument constructor trims realName; the two-argument constructor and setRealName store
 * the value exactly as given. The Parcel form is realName, phone and remark, in that order.
 */
package com.ralrobex.msglib.bean.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixvatro.commonsdk.utils.CheckUtils;

import java.io.Serializable;

/**
 * @ClassName: MsgUserHiddenInfo
 * @Description: 用户填写的基本信息
 */
public class MsgUserHiddenInfo implements Parcelable, Serializable {
    private String realName;
    private String phone;
    private String remark;

    /**
     * Stores both values as given, without trimming, and leaves remark null.
     */
    public MsgUserHiddenInfo(String realName, String phone) {
        this.realName = realName;
        this.phone = phone;
    }

    public MsgUserHiddenInfo(String realName, String phone, String remark) {
        // Trims only when CheckUtils.isNoEmptyStr accepts the value, so a name such as "  abc  "
        // is stored as "abc".
        if (CheckUtils.isNoEmptyStr(realName)){
            realName = realName.trim();
        }
        this.realName = realName;
        this.phone = phone;
        this.remark = remark;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.realName);
        dest.writeString(this.phone);
        dest.writeString(this.remark);
    }

    /**
     * Reads the three strings back in the order writeToParcel wrote them; null strings come back
     * as null.
     */
    protected MsgUserHiddenInfo(Parcel in) {
        this.realName = in.readString();
        this.phone = in.readString();
        this.remark = in.readString();
    }

    public static final Parcelable.Creator<MsgUserHiddenInfo> CREATOR = new Parcelable.Creator<MsgUserHiddenInfo>() {
        @Override
        public MsgUserHiddenInfo createFromParcel(Parcel source) {
            return new MsgUserHiddenInfo(source);
        }

        @Override
        public MsgUserHiddenInfo[] newArray(int size) {
            return new MsgUserHiddenInfo[size];
        }
    };

    public String getRealName() {
        return realName;
    }

    /**
     * Stores the value without trimming, unlike the three-argument constructor.
     */
    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
