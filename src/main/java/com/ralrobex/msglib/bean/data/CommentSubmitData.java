/*
 * Collects the seven string identifiers used to post a comment, including the fields that name a
 * comment and user being replied to. It is Parcelable only, not Serializable, so it travels in a
 * Bundle as a Parcelable.
 */
package com.ralrobex.msglib.bean.data;

import android.os.Parcel;
import android.os.Parcelable;


/**
 * 发表评论的参数
 */
public class CommentSubmitData implements Parcelable {
    /**
     * Every field starts as null. writeString accepts null and readString returns it, so unset
     * fields survive a parcel round trip as null.
     */
    private String articleId;
    private String categoryId;
    private String commentId;
    private String replyCommentId;
    private String replyUserOpenId;
    private String replyUserSysType;
    private String sysCode;

    public CommentSubmitData() {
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

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public String getReplyCommentId() {
        return replyCommentId;
    }

    public void setReplyCommentId(String replyCommentId) {
        this.replyCommentId = replyCommentId;
    }

    public String getReplyUserOpenId() {
        return replyUserOpenId;
    }

    public void setReplyUserOpenId(String replyUserOpenId) {
        this.replyUserOpenId = replyUserOpenId;
    }

    public String getReplyUserSysType() {
        return replyUserSysType;
    }

    public void setReplyUserSysType(String replyUserSysType) {
        this.replyUserSysType = replyUserSysType;
    }

    public String getSysCode() {
        return sysCode;
    }

    public void setSysCode(String sysCode) {
        this.sysCode = sysCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is articleId, categoryId, commentId, replyCommentId, replyUserOpenId,
        // replyUserSysType, sysCode. The Parcel constructor reads them in exactly this order.
        // Because all seven are strings, a mismatch would not throw; it would silently swap values
        // between fields.
        dest.writeString(this.articleId);
        dest.writeString(this.categoryId);
        dest.writeString(this.commentId);
        dest.writeString(this.replyCommentId);
        dest.writeString(this.replyUserOpenId);
        dest.writeString(this.replyUserSysType);
        dest.writeString(this.sysCode);
    }

    protected CommentSubmitData(Parcel in) {
        this.articleId = in.readString();
        this.categoryId = in.readString();
        this.commentId = in.readString();
        this.replyCommentId = in.readString();
        this.replyUserOpenId = in.readString();
        this.replyUserSysType = in.readString();
        this.sysCode = in.readString();
    }

    /**
     * Parcel and Bundle look up this public static CREATOR to rebuild instances; newArray only
     * allocates an empty array of the requested size.
     */
    public static final Creator<CommentSubmitData> CREATOR = new Creator<CommentSubmitData>() {
        @Override
        public CommentSubmitData createFromParcel(Parcel source) {
            return new CommentSubmitData(source);
        }

        @Override
        public CommentSubmitData[] newArray(int size) {
            return new CommentSubmitData[size];
        }
    };
}
