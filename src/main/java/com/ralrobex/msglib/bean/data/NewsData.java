/*
 * Holds one news or notice item as seven strings and carries it between Android components as a
 * Parcelable. writeToParcel writes the fields in a fixed order, and the Parcel constructor reads
 * them back in that same order so CREATOR can rebuild an equal copy. A field added or moved in one
 * of the two must be changed at the same place in the other, or every later field is read into the
 * wrong slot.
 */
package com.ralrobex.msglib.bean.data;

import android.os.Parcel;
import android.os.Parcelable;


/**
 * 新闻（通知公告）条目
 */
public class NewsData implements Parcelable {
    private String articleId;
    private String categoryId;
    private String sysCode;
    private String shareUrl;
    private String type;
    private String link;
    private String title;

    public NewsData() {
    }

    public String getArticleId() {
        return articleId;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getSysCode() {
        return sysCode;
    }

    public void setSysCode(String sysCode) {
        this.sysCode = sysCode;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds only strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the reads in the Parcel constructor. writeString accepts null, so
        // unset fields come back as null.
        dest.writeString(this.articleId);
        dest.writeString(this.categoryId);
        dest.writeString(this.sysCode);
        dest.writeString(this.shareUrl);
        dest.writeString(this.type);
        dest.writeString(this.link);
        dest.writeString(this.title);
    }

    /**
     * Reads the fields in exactly the write order of writeToParcel.
     */
    protected NewsData(Parcel in) {
        this.articleId = in.readString();
        this.categoryId = in.readString();
        this.sysCode = in.readString();
        this.shareUrl = in.readString();
        this.type = in.readString();
        this.link = in.readString();
        this.title = in.readString();
    }

    /**
     * The Android framework uses this to rebuild NewsData instances and typed arrays from a
     * parcel.
     */
    public static final Creator<NewsData> CREATOR = new Creator<NewsData>() {
        @Override
        public NewsData createFromParcel(Parcel source) {
            return new NewsData(source);
        }

        @Override
        public NewsData[] newArray(int size) {
            return new NewsData[size];
        }
    };
}
