/*
 * Carries one vote across Android Parcels: its id, title, date, type, a show-result flag and the
 * list of options. writeToParcel and the Parcel constructor must handle fields in the same order.
 * Options are written as a typed list and rebuilt through VoteOptionData.CREATOR.
 */
package com.ralrobex.msglib.bean.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class VoteData implements Parcelable {

    private String id;
    private String title;
    private String date;
    private String type;
    private boolean isShowResult;
    private List<VoteOptionData> options;

    /**
     * This constructor is package-private, so outside code rebuilds instances through CREATOR. It
     * reads fields in the order writeToParcel wrote them: id, options, title, date, type, then the
     * flag.
     */
    VoteData(Parcel in) {
        id = in.readString();
        options = in.createTypedArrayList(VoteOptionData.CREATOR);
        title = in.readString();
        date = in.readString();
        type = in.readString();
        // The boolean travels as one byte, and any nonzero value reads back as true.
        isShowResult = in.readByte() != 0;
    }

    public static final Creator<VoteData> CREATOR = new Creator<VoteData>() {
        @Override
        public VoteData createFromParcel(Parcel in) {
            return new VoteData(in);
        }

        @Override
        public VoteData[] newArray(int size) {
            return new VoteData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeTypedList(options);
        dest.writeString(title);
        dest.writeString(date);
        dest.writeString(type);
        dest.writeByte((byte) (isShowResult ? 1 : 0));
    }
}
