/*
 * Describes one message attachment, with several url variants (original file, mid and small
 * pictures, video and its cover) plus an id, a type and a visibility flag. The detail row puts an
 * ArrayList of these into a Bundle with putParcelableArrayList, which relies on the Parcelable
 * side. writeToParcel and the Parcel constructor must handle all nine fields in the same order.
 */
package com.ralrobex.msglib.bean.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 留言附件：originalType 1 为图片、2 为视频
 */
public class MsgAttachment implements Parcelable, Serializable {
    /**
     * Changing this value makes previously serialized instances unreadable.
     */
    private static final long serialVersionUID = 3304876551286029711L;

    private int aid;
    /**
     * The detail row compares this against 2 to pick videoPicUrl; every other value is shown
     * through midPicUrl or orgFileUrl.
     */
    private int originalType;
    private String original;
    private String orgFileUrl;
    /**
     * The detail row prefers this url for a picture's grid cell and falls back to orgFileUrl when
     * it is null or empty.
     */
    private String midPicUrl;
    private String smallPicUrl;
    private String videoUrl;
    private String videoPicUrl;
    private int isPublic;

    public MsgAttachment() {
    }

    public int getAid() {
        return aid;
    }

    public void setAid(int aid) {
        this.aid = aid;
    }

    public int getOriginalType() {
        return originalType;
    }

    public void setOriginalType(int originalType) {
        this.originalType = originalType;
    }

    public String getOriginal() {
        return original;
    }

    public void setOriginal(String original) {
        this.original = original;
    }

    public String getOrgFileUrl() {
        return orgFileUrl;
    }

    public void setOrgFileUrl(String orgFileUrl) {
        this.orgFileUrl = orgFileUrl;
    }

    public String getMidPicUrl() {
        return midPicUrl;
    }

    public void setMidPicUrl(String midPicUrl) {
        this.midPicUrl = midPicUrl;
    }

    public String getSmallPicUrl() {
        return smallPicUrl;
    }

    public void setSmallPicUrl(String smallPicUrl) {
        this.smallPicUrl = smallPicUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getVideoPicUrl() {
        return videoPicUrl;
    }

    public void setVideoPicUrl(String videoPicUrl) {
        this.videoPicUrl = videoPicUrl;
    }

    public int getIsPublic() {
        return isPublic;
    }

    public void setIsPublic(int isPublic) {
        this.isPublic = isPublic;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is aid and originalType, then the six strings, then isPublic, and the Parcel
        // constructor mirrors it. Reordering the six strings would not fail but would swap urls,
        // for example reading a mid picture url as the small one.
        dest.writeInt(this.aid);
        dest.writeInt(this.originalType);
        dest.writeString(this.original);
        dest.writeString(this.orgFileUrl);
        dest.writeString(this.midPicUrl);
        dest.writeString(this.smallPicUrl);
        dest.writeString(this.videoUrl);
        dest.writeString(this.videoPicUrl);
        dest.writeInt(this.isPublic);
    }

    protected MsgAttachment(Parcel in) {
        this.aid = in.readInt();
        this.originalType = in.readInt();
        this.original = in.readString();
        this.orgFileUrl = in.readString();
        this.midPicUrl = in.readString();
        this.smallPicUrl = in.readString();
        this.videoUrl = in.readString();
        this.videoPicUrl = in.readString();
        this.isPublic = in.readInt();
    }

    public static final Creator<MsgAttachment> CREATOR = new Creator<MsgAttachment>() {
        @Override
        public MsgAttachment createFromParcel(Parcel source) {
            return new MsgAttachment(source);
        }

        @Override
        public MsgAttachment[] newArray(int size) {
            return new MsgAttachment[size];
        }
    };
}
