/*
 * Holds one government media entry (id, name, logo, url) and carries it between Android components
 * as a Parcelable, writing and reading its four strings in one fixed order.
 */
package com.ixvatro.news.bean.gov;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 政务服务媒体
 */
public class GovMedia implements Parcelable {

    private String id;
    private String name;
    private String logo;
    private String url;

    public GovMedia() {
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Reads id, name, logo, url in the order writeToParcel writes them; all four are strings, so a
     * changed order would silently swap values rather than fail.
     */
    protected GovMedia(Parcel in) {
        id = in.readString();
        name = in.readString();
        logo = in.readString();
        url = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(logo);
        dest.writeString(url);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GovMedia> CREATOR = new Creator<GovMedia>() {
        @Override
        public GovMedia createFromParcel(Parcel in) {
            return new GovMedia(in);
        }

        @Override
        public GovMedia[] newArray(int size) {
            return new GovMedia[size];
        }
    };
}
