/*
 * Carries one piece of share content. It is built through Builder, read by ShareManager through
 * the IShare getters, and can be passed between components as a Parcelable. Setters let callers
 * change most fields after building, while from, recRequestId, sysCode, the router callback and
 * the extra params map can be set only through the Builder. A parcel round trip keeps every string
 * field and the params map but not the callback, which comes back null.
 */
package com.ixvatro.share;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixvatro.router.callback.RouterDataCallBack;

import java.util.HashMap;

public class ShareParams implements IShare, Parcelable {

    /**
     * Of these kinds ShareManager checks only SHARE_TYPE_VIDEO and SHARE_TYPE_TEXT; other values
     * leave the WeChat message kind to the music URL and page URL.
     */
    public static final String SHARE_TYPE_TEXT = "text";
    public static final String SHARE_TYPE_IMAGE = "image";
    public static final String SHARE_TYPE_MUSCI = "music";
    public static final String SHARE_TYPE_VIDEO = "video";
    public static final String SHARE_TYPE_WEB = "web";

    private String imageUrl;
    private String imagePath;
    private String musicUrl;
    private String videoUrl;

    private String title;
    private String text;
    private String url;

    private String shareType;

    private String articleId;
    private String recRequestId;
    private String sysCode;
    private String from;

    /**
     * Not written to the parcel, so only the instance built in this process holds it.
     */
    private RouterDataCallBack callBack;
    /**
     * Parceled with writeSerializable, so every value must be Serializable for writeToParcel to
     * succeed.
     */
    private HashMap<String, Object> params;

    /**
     * Copies each builder field once, so later builder changes do not reach this object, though
     * the params map is assigned by reference.
     */
    public ShareParams(Builder builder) {
        this.imageUrl = builder.imageUrl;
        this.imagePath = builder.imagePath;
        this.musicUrl = builder.musicUrl;
        this.videoUrl = builder.videoUrl;

        this.title = builder.title;
        this.url = builder.url;
        this.shareType = builder.shareType;
        this.text = builder.text;
        this.articleId = builder.articleId;
        this.recRequestId = builder.recRequestId;
        this.sysCode = builder.sysCode;
        this.from = builder.from;
        this.callBack = builder.callback;
        this.params = builder.params;
    }

    @Override
    public String getImageUrl() {
        return imageUrl;
    }

    @Override
    public String getImagePath() {
        return imagePath;
    }

    @Override
    public String getMusicUrl() {
        return musicUrl;
    }

    @Override
    public String getVideoUrl() {
        return videoUrl;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getText() {
        return text;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public String getShareType() {
        return shareType;
    }

    @Override
    public String getFrom() {
        return from;
    }

    public RouterDataCallBack getCallBack() {
        return callBack;
    }

    /**
     * Setters change the instance in place, so one already given to ShareDialog.setParams is
     * shared with the caller and later edits show up at the next tap.
     */
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setMusicUrl(String musicUrl) {
        this.musicUrl = musicUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setShareType(String shareType) {
        this.shareType = shareType;
    }

    public static Builder builder() {
        return new Builder();
    }


    @Override
    public String getArticleId() {
        return articleId;
    }

    /**
     * Returns recRequestId, which ShareDialog sends along with the share event.
     */
    @Override
    public String getRecReuestId() {
        return recRequestId;
    }

    @Override
    public String getSysCode() {
        return sysCode;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    /**
     * Each setter returns the same builder for chaining; unset fields stay null, and every build
     * call makes a new ShareParams from the current values.
     */
    public static final class Builder {
        private String imageUrl;
        private String imagePath;
        private String musicUrl;
        private String videoUrl;

        private String title;
        private String text;
        private String url;

        private String shareType;

        private String articleId;
        private String recRequestId;
        private String sysCode;
        private String from;

        private RouterDataCallBack callback;
        private HashMap<String, Object> params;

        public Builder() {
        }

        public Builder setFrom(String from) {
            this.from = from;
            return this;
        }

        public Builder setSysCode(String sysCode){
            this.sysCode = sysCode;
            return this;
        }

        public Builder setRecRequestId(String id){
            this.recRequestId = id;
            return this;
        }

        public Builder setImagePath(String imagePath) {
            this.imagePath = imagePath;
            return this;
        }

        public Builder setArticleId(String id) {
            this.articleId = id;
            return this;
        }

        public Builder setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        public Builder setText(String text) {
            this.text = text;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMusicUrl(String musicUrl) {
            this.musicUrl = musicUrl;
            return this;
        }

        public Builder setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setShareType(String shareType) {
            this.shareType = shareType;
            return this;
        }

        public Builder setCallback(RouterDataCallBack callback) {
            this.callback = callback;
            return this;
        }

        public Builder setParams(HashMap<String, Object> params) {
            this.params = params;
            return this;
        }

        public ShareParams build() {
            return new ShareParams(this);
        }
    }


    /**
     * No file descriptors are written, so the flags are 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes twelve strings and then the map; the parcel constructor must read them in exactly
     * this order, or values land in the wrong fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int i) {
        dest.writeString(imageUrl);
        dest.writeString(imagePath);
        dest.writeString(musicUrl);
        dest.writeString(videoUrl);
        dest.writeString(title);
        dest.writeString(text);
        dest.writeString(url);
        dest.writeString(shareType);
        dest.writeString(articleId);
        dest.writeString(recRequestId);
        dest.writeString(sysCode);
        dest.writeString(from);
        dest.writeSerializable(params);
    }

    /**
     * Used by Parcel to rebuild instances; newArray only allocates, leaving each slot null.
     */
    public static final Parcelable.Creator<ShareParams> CREATOR = new Parcelable.Creator<ShareParams>() {
        @Override
        public ShareParams createFromParcel(Parcel in) {
            return new ShareParams(in);
        }

        @Override
        public ShareParams[] newArray(int size) {
            return new ShareParams[size];
        }
    };

    /**
     * Reads fields in the order writeToParcel wrote them and leaves callBack null; the cast relies
     * on the written value being the params HashMap or null.
     */
    protected ShareParams(Parcel in) {
        imageUrl = in.readString();
        imagePath = in.readString();
        musicUrl = in.readString();
        videoUrl = in.readString();
        title = in.readString();
        text = in.readString();
        url = in.readString();
        shareType = in.readString();
        articleId = in.readString();
        recRequestId = in.readString();
        sysCode = in.readString();
        from = in.readString();
        params = (HashMap<String, Object>) in.readSerializable();
    }


}
