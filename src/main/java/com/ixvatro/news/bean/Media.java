/*
 * Holds the media attached to a news item (cover image, description, duration text and a list of
 * files) and carries it across Android components as a Parcelable. Media and its nested Resource
 * each write their fields in a fixed order in writeToParcel. Each reads them back in that same
 * order in a protected Parcel constructor, which its CREATOR calls. Media's list is written
 * element by element through Resource's own parcel code.
 */
package com.ixvatro.news.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 资讯的媒体(视频/音频/图片): 时长和资源地址
 */
public class Media implements Parcelable {

    private String image;
    private String description;
    private String times;
    private ArrayList<Resource> resources;

    /**
     * Leaves every field null.
     */
    public Media() {
    }

    public String getImage() {
        return image;
    }

    public String getDescription() {
        return description;
    }

    public String getTimes() {
        return times;
    }

    public ArrayList<Resource> getResources() {
        return resources;
    }

    /**
     * Must read image, description, times, then resources, the order writeToParcel writes them;
     * swapping two reads would put one string into another's field.
     */
    protected Media(Parcel in) {
        image = in.readString();
        description = in.readString();
        times = in.readString();
        // A null list written by writeTypedList comes back as null, not as an empty list.
        resources = in.createTypedArrayList(Resource.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(image);
        dest.writeString(description);
        dest.writeString(times);
        dest.writeTypedList(resources);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Media> CREATOR = new Creator<Media>() {
        @Override
        public Media createFromParcel(Parcel in) {
            return new Media(in);
        }

        @Override
        public Media[] newArray(int size) {
            return new Media[size];
        }
    };

    /**
     * 一个媒体文件: 地址和大小(字节)
     */
    public static class Resource implements Parcelable {
        private String url;
        private long size;

        public String getUrl() {
            return url;
        }

        public long getSize() {
            return size;
        }

        /**
         * Reads url then size, mirroring writeToParcel; size is a long, so it must be read with
         * readLong.
         */
        protected Resource(Parcel in) {
            url = in.readString();
            size = in.readLong();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(url);
            dest.writeLong(size);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Resource> CREATOR = new Creator<Resource>() {
            @Override
            public Resource createFromParcel(Parcel in) {
                return new Resource(in);
            }

            @Override
            public Resource[] newArray(int size) {
                return new Resource[size];
            }
        };
    }
}
