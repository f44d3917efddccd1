/*
 * Describes one resource (address, size, encoding type) and parcels its three fields so that lists
 * of it can be embedded in MediaData's Parcel.
 */
package com.ixvatro.detail.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 媒体资源：地址、大小、编码类型
 */
public class MediaInfo implements Parcelable {

    private String url;

    private long size;

    private String enctype;

    public MediaInfo() {
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getEnctype() {
        return enctype;
    }

    public void setEnctype(String enctype) {
        this.enctype = enctype;
    }

    /**
     * Reads url, size and enctype in the same order writeToParcel writes them; a mismatch corrupts
     * every later field.
     */
    protected MediaInfo(Parcel in) {
        url = in.readString();
        // readLong must line up with writeLong's slot, because a Parcel carries no field names.
        size = in.readLong();
        enctype = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeLong(size);
        dest.writeString(enctype);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * MediaData's createTypedArrayList uses this to rebuild each list element.
     */
    public static final Creator<MediaInfo> CREATOR = new Creator<MediaInfo>() {
        @Override
        public MediaInfo createFromParcel(Parcel in) {
            return new MediaInfo(in);
        }

        @Override
        public MediaInfo[] newArray(int size) {
            return new MediaInfo[size];
        }
    };
}
