/*
 * Wraps a list of MsgMessageListContent entries so the whole list can be serialized or parcelled
 * as one object; the class extends BaseMsgListData. writeToParcel writes only the data list, and
 * the Parcel constructor reads only that list back.
 */
package com.ralrobex.msglib.bean.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

public class MsgMessageListData extends BaseMsgListData implements Serializable, Parcelable {
    private static final long serialVersionUID = -1497430689948852599L;

    private List<MsgMessageListContent> data;

    public List<MsgMessageListContent> getData() {
        return data;
    }

    public void setData(List<MsgMessageListContent> data) {
        this.data = data;
    }

    public MsgMessageListData() {
    }

    @Override
    public String toString() {
        return "MsgMessageListData{" +
                "data=" + data +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList writes the element count and then each entry through its own
        // writeToParcel; a null list is written as -1.
        dest.writeTypedList(this.data);
    }

    protected MsgMessageListData(Parcel in) {
        // Rebuilds each entry through MsgMessageListContent.CREATOR into a new ArrayList, or sets
        // null when the list was written as null.
        this.data = in.createTypedArrayList(MsgMessageListContent.CREATOR);
    }

    public static final Parcelable.Creator<MsgMessageListData> CREATOR = new Parcelable.Creator<MsgMessageListData>() {
        @Override
        public MsgMessageListData createFromParcel(Parcel source) {
            return new MsgMessageListData(source);
        }

        @Override
        public MsgMessageListData[] newArray(int size) {
            return new MsgMessageListData[size];
        }
    };
}
