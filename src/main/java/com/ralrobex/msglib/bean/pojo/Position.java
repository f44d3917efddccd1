/*
 * Holds where a message was posted: the place text, plus latitude and longitude kept as strings.
 * It implements Parcelable for passing between Android components and also Serializable for plain
 * object storage. The parcel form writes and reads the three fields in one fixed order.
 */
package com.ralrobex.msglib.bean.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 留言地点
 */
public class Position implements Parcelable, Serializable {
    private static final long serialVersionUID = 8194560731297385520L;

    private String threadPlace;
    private String latitude;
    private String longitude;

    public Position() {
    }

    public String getThreadPlace() {
        return threadPlace;
    }

    public void setThreadPlace(String threadPlace) {
        this.threadPlace = threadPlace;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the reads in the Parcel constructor: place, latitude,
        // longitude.
        dest.writeString(this.threadPlace);
        dest.writeString(this.latitude);
        dest.writeString(this.longitude);
    }

    protected Position(Parcel in) {
        this.threadPlace = in.readString();
        this.latitude = in.readString();
        this.longitude = in.readString();
    }

    public static final Creator<Position> CREATOR = new Creator<Position>() {
        @Override
        public Position createFromParcel(Parcel source) {
            return new Position(source);
        }

        @Override
        public Position[] newArray(int size) {
            return new Position[size];
        }
    };
}
