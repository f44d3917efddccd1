/*
 * Carries a count and a message, parcelled as an int followed by a string. A new instance has
 * count 0 and a null msg.
 */
package com.ralrobex.msglib.bean.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 留言次数限制：count 为剩余可留言次数，msg 为提示
 */
public class CheckMessageLimit implements Parcelable, Serializable {
    /**
     * Changing this value makes previously serialized instances unreadable.
     */
    private static final long serialVersionUID = -1846203946517722054L;

    private int count;
    private String msg;

    public CheckMessageLimit() {
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.count);
        dest.writeString(this.msg);
    }

    protected CheckMessageLimit(Parcel in) {
        // The fields must be read in write order, int first. Swapping these two lines would read
        // the string's length header as the count.
        this.count = in.readInt();
        this.msg = in.readString();
    }

    public static final Creator<CheckMessageLimit> CREATOR = new Creator<CheckMessageLimit>() {
        @Override
        public CheckMessageLimit createFromParcel(Parcel source) {
            return new CheckMessageLimit(source);
        }

        @Override
        public CheckMessageLimit[] newArray(int size) {
            return new CheckMessageLimit[size];
        }
    };
}
