/*
 * Carries one media item of an article (image, text, duration and resource list) and flattens it
 * into an Android Parcel so it can travel in Intents and Bundles. writeToParcel and the Parcel
 * constructor must handle the four fields in the same order, and the MediaInfo list is written and
 * rebuilt through MediaInfo's own CREATOR.
 */
package com.ixvatro.detail.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 文章的媒体（图集图片/音频/视频）：图片、描述、时长和资源列表
 */
public class MediaData implements Parcelable {

    private String image;

    private String description;

    private String times;

    private List<MediaInfo> resources;

    public MediaData() {
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getTimes() {
        return times;
    }

    public void setTimes(String times) {
        this.times = times;
    }

    public List<MediaInfo> getResources() {
        return resources;
    }

    public void setResources(List<MediaInfo> resources) {
        this.resources = resources;
    }

    /**
     * Reads in exactly the order writeToParcel writes; swapping two reads would move values into
     * the wrong fields.
     */
    protected MediaData(Parcel in) {
        image = in.readString();
        description = in.readString();
        times = in.readString();
        // Yields null when a null list was written, so resources may be null after a round trip.
        resources = in.createTypedArrayList(MediaInfo.CREATOR);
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

    public static final Creator<MediaData> CREATOR = new Creator<MediaData>() {
        @Override
        public MediaData createFromParcel(Parcel in) {
            return new MediaData(in);
        }

        @Override
        public MediaData[] newArray(int size) {
            return new MediaData[size];
        }
    };
}
