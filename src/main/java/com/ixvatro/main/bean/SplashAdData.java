/*
 * Value object for one splash ad. All fields are strings and may be null. Plain setters fill an
 * instance, Parcel rebuilds one through CREATOR, and Java serialization can store and restore one
 * because of the Serializable marker.
 */
package com.ixvatro.main.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 开屏广告数据。Serializable so FileCache can keep it for the next launch, Parcelable so the
 * clicked ad can be handed to the main screen.
 */
public class SplashAdData implements Parcelable, Serializable {

    /**
     * Kept fixed so serialized copies stay readable after compatible edits; changing it makes
     * deserialization of previously stored copies fail with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    /**
     * type 取值：图片 / 视频
     */
    public static final String TYPE_IMAGE = "1";
    /**
     * Compared with getType(), which returns "" for a missing type, so a null type matches neither
     * constant.
     */
    public static final String TYPE_VIDEO = "2";

    private String id;
    private String type;
    private String imageUrl;
    private String videoUrl;
    /**
     * 展示秒数，例如 "5"
     */
    private String showtimes;
    /**
     * 0 无跳转 1 详情 2 浏览器 3 scheme
     */
    private String linkType;
    private String linkValue;
    private String articleId;
    private String articleType;
    private String sysCode;

    /**
     * Leaves every field null; values are then filled through the setters.
     */
    public SplashAdData() {
    }

    /**
     * Reads the ten strings in exactly the order writeToParcel writes them; adding, removing or
     * reordering a field must be done in both methods or values land in the wrong fields.
     */
    protected SplashAdData(Parcel in) {
        id = in.readString();
        type = in.readString();
        imageUrl = in.readString();
        videoUrl = in.readString();
        showtimes = in.readString();
        linkType = in.readString();
        linkValue = in.readString();
        articleId = in.readString();
        articleType = in.readString();
        sysCode = in.readString();
    }

    /**
     * Null fields survive the round trip because writeString and readString both carry null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(type);
        dest.writeString(imageUrl);
        dest.writeString(videoUrl);
        dest.writeString(showtimes);
        dest.writeString(linkType);
        dest.writeString(linkValue);
        dest.writeString(articleId);
        dest.writeString(articleType);
        dest.writeString(sysCode);
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable needs this static field to rebuild instances; newArray serves when an array of
     * ads is unparceled.
     */
    public static final Creator<SplashAdData> CREATOR = new Creator<SplashAdData>() {
        @Override
        public SplashAdData createFromParcel(Parcel in) {
            return new SplashAdData(in);
        }

        @Override
        public SplashAdData[] newArray(int size) {
            return new SplashAdData[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Never null, so the callers' type.equals(...) checks hold on data without a type.
     */
    public String getType() {
        return type == null ? "" : type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getShowtimes() {
        return showtimes;
    }

    public void setShowtimes(String showtimes) {
        this.showtimes = showtimes;
    }

    public String getLinkType() {
        return linkType;
    }

    public void setLinkType(String linkType) {
        this.linkType = linkType;
    }

    public String getLinkValue() {
        return linkValue;
    }

    public void setLinkValue(String linkValue) {
        this.linkValue = linkValue;
    }

    public String getArticleId() {
        return articleId;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public String getArticleType() {
        return articleType;
    }

    public void setArticleType(String articleType) {
        this.articleType = articleType;
    }

    public String getSysCode() {
        return sysCode;
    }

    public void setSysCode(String sysCode) {
        this.sysCode = sysCode;
    }

    @Override
    public String toString() {
        // Prints only id, type, the two URLs, showtimes, linkType and linkValue; articleId,
        // articleType and sysCode are left out, and type is printed raw, so a missing type shows
        // as null rather than "".
        return "SplashAdData{id='" + id + "', type='" + type + "', imageUrl='" + imageUrl + "', videoUrl='" + videoUrl
                + "', showtimes='" + showtimes + "', linkType='" + linkType + "', linkValue='" + linkValue + "'}";
    }
}
