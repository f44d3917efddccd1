/*
 * Carries one vote option across Android Parcels: its id, its title and its hit count, which is
 * held as a String rather than a number.
 */
package com.ralrobex.msglib.bean.data;

import android.os.Parcel;
import android.os.Parcelable;

public class VoteOptionData implements Parcelable {

    private String id;
    private String title;
    private String hits;

    /**
     * Reads id, title and hits in the same order that writeToParcel writes them.
     */
    VoteOptionData(Parcel in) {
        id = in.readString();
        title = in.readString();
        hits = in.readString();
    }

    public static final Creator<VoteOptionData> CREATOR = new Creator<VoteOptionData>() {
        @Override
        public VoteOptionData createFromParcel(Parcel in) {
            return new VoteOptionData(in);
        }

        @Override
        public VoteOptionData[] newArray(int size) {
            return new VoteOptionData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(hits);
    }
}
