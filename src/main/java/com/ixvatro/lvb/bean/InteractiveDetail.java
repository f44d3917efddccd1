/*
 * Holds the details of one interactive live session, filled from JSON by Gson and passed between
 * Android components as a Parcelable. Several fields take their JSON key from @SerializedName
 * instead of their own name, so a field can be renamed without changing the JSON it maps to.
 * writeToParcel and the Parcel constructor must handle the same fields in the same order because
 * Parcel values are positional. CREATOR connects the Parcel constructor to Android's unparceling.
 */
package com.ixvatro.lvb.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class InteractiveDetail implements Parcelable {

    /**
     * Filled from the JSON key id, not articleId. Each annotated field below likewise reads the
     * key named in its annotation.
     */
    @SerializedName(value = "id")
    private String articleId;
    private String pushVideoUrl;
    private String pullVideoUrl;
    @SerializedName(value = "rtmpPullUrl")
    private String acceleratePullUrl;
    private String shareImage;
    private String imGroupId;
    private String shareUrl;
    private String type;
    private String sysCode;
    @SerializedName(value = "status")
    private String liveStatus;
    /**
     * hits and likes are kept as text exactly as supplied, so no number parsing or range check
     * happens here.
     */
    private String hits;
    private String likes;
    /**
     * The pk fields and anchorUserId have getters but no setters, so outside the Parcel
     * constructor only Gson sets them.
     */
    @SerializedName(value = "pkRoomId")
    private String pkAnchorRoomId;
    @SerializedName(value = "pkUserId")
    private String pkAnchorUserId;
    /**
     * The annotation repeats the field's own name, which keeps the JSON key fixed if the field is
     * renamed.
     */
    @SerializedName(value = "pkAnchorAccelerateUrl")
    private String pkAnchorAccelerateUrl;
    @SerializedName(value = "anchorOpenId")
    private String anchorUserId;
    /**
     * This is the only non-string field. When the JSON has no liveType it stays at the Java
     * default 0, and it goes through the Parcel with writeInt and readInt.
     */
    private int liveType;
    private String welcomeSpeech;
    private String connectType;
    private String bgImage;
    private String livePlatform;

    public String getLivePlatform() {
        return livePlatform;
    }

    public void setLivePlatform(String livePlatform) {
        this.livePlatform = livePlatform;
    }

    /**
     * title is written to and read from the Parcel last, after livePlatform. Besides Parcel, only
     * Gson fills it, since there is no setter.
     */
    private String title;

    public String getTitle() {
        return title;
    }

    public String getArticleId() {
        return articleId;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public String getPushVideoUrl() {
        return pushVideoUrl;
    }

    public void setPushVideoUrl(String pushVideoUrl) {
        this.pushVideoUrl = pushVideoUrl;
    }

    public String getPullVideoUrl() {
        return pullVideoUrl;
    }

    public String getAcceleratePullUrl() {
        return acceleratePullUrl;
    }

    public void setAcceleratePullUrl(String acceleratePullUrl) {
        this.acceleratePullUrl = acceleratePullUrl;
    }

    public void setPullVideoUrl(String pullVideoUrl) {
        this.pullVideoUrl = pullVideoUrl;
    }

    public String getShareImage() {
        return shareImage;
    }

    public void setShareImage(String shareImage) {
        this.shareImage = shareImage;
    }

    public String getImGroupId() {
        return imGroupId;
    }

    public void setImGroupId(String imGroupId) {
        this.imGroupId = imGroupId;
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

    public String getSysCode() {
        return sysCode;
    }

    public void setSysCode(String sysCode) {
        this.sysCode = sysCode;
    }

    public String getLiveStatus() {
        return liveStatus;
    }

    public void setLiveStatus(String liveStatus) {
        this.liveStatus = liveStatus;
    }

    public String getHits() {
        return hits;
    }

    public void setHits(String hits) {
        this.hits = hits;
    }

    public String getLikes() {
        return likes;
    }

    public void setLikes(String likes) {
        this.likes = likes;
    }

    public String getPkAnchorRoomId() {
        return pkAnchorRoomId;
    }

    public String getPkAnchorUserId() {
        return pkAnchorUserId;
    }

    public String getPkAnchorAccelerateUrl() {
        return pkAnchorAccelerateUrl;
    }

    public String getAnchorUserId() {
        return anchorUserId;
    }

    public int getLiveType() {
        return liveType;
    }

    public void setLiveType(int liveType) {
        this.liveType = liveType;
    }

    public String getConnectType() {
        return connectType;
    }

    public void setConnectType(String connectType) {
        this.connectType = connectType;
    }

    public String getWelcomeSpeech() {
        return welcomeSpeech;
    }

    public void setWelcomeSpeech(String welcomeSpeech) {
        this.welcomeSpeech = welcomeSpeech;
    }

    public String getBgImage() {
        return bgImage;
    }

    public void setBgImage(String bgImage) {
        this.bgImage = bgImage;
    }

    /**
     * Writes twenty-one strings and the int liveType, which comes seventeenth. A new field must go
     * at the same position here and in the Parcel constructor. A mismatch shifts every later
     * value, so connectType would be read into welcomeSpeech and so on down to title.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.articleId);
        dest.writeString(this.pushVideoUrl);
        dest.writeString(this.pullVideoUrl);
        dest.writeString(this.acceleratePullUrl);
        dest.writeString(this.shareImage);
        dest.writeString(this.imGroupId);
        dest.writeString(this.shareUrl);
        dest.writeString(this.type);
        dest.writeString(this.sysCode);
        dest.writeString(this.liveStatus);
        dest.writeString(this.hits);
        dest.writeString(this.likes);
        dest.writeString(this.pkAnchorRoomId);
        dest.writeString(this.pkAnchorUserId);
        dest.writeString(this.pkAnchorAccelerateUrl);
        dest.writeString(this.anchorUserId);
        dest.writeInt(this.liveType);
        dest.writeString(this.welcomeSpeech);
        dest.writeString(this.connectType);
        dest.writeString(this.bgImage);
        dest.writeString(this.livePlatform);
        dest.writeString(this.title);
    }

    /**
     * Leaves every string null and liveType 0 until Gson or the setters fill them.
     */
    public InteractiveDetail() {
    }

    /**
     * Reads values back in exactly the order writeToParcel wrote them. readString returns null
     * where null was written, so null fields survive the round trip.
     */
    protected InteractiveDetail(Parcel in) {
        this();
        this.articleId = in.readString();
        this.pushVideoUrl = in.readString();
        this.pullVideoUrl = in.readString();
        this.acceleratePullUrl = in.readString();
        this.shareImage = in.readString();
        this.imGroupId = in.readString();
        this.shareUrl = in.readString();
        this.type = in.readString();
        this.sysCode = in.readString();
        this.liveStatus = in.readString();
        this.hits = in.readString();
        this.likes = in.readString();
        this.pkAnchorRoomId = in.readString();
        this.pkAnchorUserId = in.readString();
        this.pkAnchorAccelerateUrl = in.readString();
        this.anchorUserId = in.readString();
        this.liveType = in.readInt();
        this.welcomeSpeech = in.readString();
        this.connectType = in.readString();
        this.bgImage = in.readString();
        this.livePlatform = in.readString();
        this.title = in.readString();
    }

    /**
     * Returns 0 because the Parcel holds only strings and one int, with no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static CREATOR field to rebuild an InteractiveDetail from a Parcel.
     * createFromParcel delegates to the Parcel constructor, and newArray returns an array of null
     * slots of the requested size.
     */
    public static final Parcelable.Creator<InteractiveDetail> CREATOR = new Parcelable.Creator<InteractiveDetail>() {
        @Override
        public InteractiveDetail createFromParcel(Parcel source) {
            return new InteractiveDetail(source);
        }

        @Override
        public InteractiveDetail[] newArray(int size) {
            return new InteractiveDetail[size];
        }
    };
}
