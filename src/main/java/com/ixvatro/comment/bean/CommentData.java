/*
 * Gson model for a comment that also travels between screens as a Parcelable. Server JSON fills
 * the fields by name. writeToParcel and the Parcel constructor copy the same fields in the same
 * order and nest the parent comment as its own Parcelable, so a whole chain of parents is written
 * out. The attached replies exist only in the Gson-filled object.
 */
package com.ixvatro.comment.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论：列表、详情、回复共用。parent 为被回复的评论，customRootId 为客户端记下的所属楼层 id，
 * replyComments 为列表里附带的前几条回复。
 */
public class CommentData implements Parcelable {

    private String id;
    private String articleId;
    private String sysCode;
    private String categoryId;
    /**
     * articleType, title and replyUserName have no setters; only JSON or a Parcel sets them.
     */
    private String articleType;
    private String title;
    private String content;
    private String date;
    private int likes;
    /**
     * Either JSON key spelling is accepted on input; Gson writes the field back as userName.
     */
    @SerializedName(value = "userName", alternate = {"username"})
    private String userName;
    private String userIcon;
    private String userOpenId;
    private int userSysType;
    private String replyUserName;
    /**
     * The comment this one replies to is held as a full CommentData rather than an id, so each
     * level adds a nested object when parcelled.
     */
    private CommentData parent;
    private String customRootId;
    private String image;
    private List<String> imageUrls;
    /**
     * Filled only from JSON; writeToParcel skips it, so a copy read from a Parcel returns null
     * here.
     */
    private ReplyComment replyComments;

    public CommentData() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getArticleId() {
        return articleId;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public String getSysCode() {
        return sysCode;
    }

    public void setSysCode(String sysCode) {
        this.sysCode = sysCode;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getArticleType() {
        return articleType;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getLikes() {
        return likes;
    }

    public void setLikes(int likes) {
        this.likes = likes;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * The setter's name differs in case from the field and getter, but it still writes userName.
     */
    public void setUsername(String userName) {
        this.userName = userName;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }

    public String getUserOpenId() {
        return userOpenId;
    }

    public void setUserOpenId(String userOpenId) {
        this.userOpenId = userOpenId;
    }

    public int getUserSysType() {
        return userSysType;
    }

    public void setUserSysType(int userSysType) {
        this.userSysType = userSysType;
    }

    public String getReplyUserName() {
        return replyUserName;
    }

    public CommentData getParent() {
        return parent;
    }

    public void setParent(CommentData parent) {
        this.parent = parent;
    }

    public String getCustomRootId() {
        return customRootId;
    }

    public void setCustomRootId(String customRootId) {
        this.customRootId = customRootId;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public List<String> getImageUrls() {
        return imageUrls;
    }

    public void setImageUrls(List<String> imageUrls) {
        this.imageUrls = imageUrls;
    }

    public ReplyComment getReplyComments() {
        return replyComments;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * replyComments 只在列表里展示，不随 Intent 传递
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in the Parcel constructor, field for
        // field; adding a field in one place only shifts every later read and corrupts the copy.
        dest.writeString(this.id);
        dest.writeString(this.articleId);
        dest.writeString(this.sysCode);
        dest.writeString(this.categoryId);
        dest.writeString(this.articleType);
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeString(this.date);
        dest.writeInt(this.likes);
        dest.writeString(this.userName);
        dest.writeString(this.userIcon);
        dest.writeString(this.userOpenId);
        dest.writeInt(this.userSysType);
        dest.writeString(this.replyUserName);
        // writeParcelable records the class name along with the value, and a null parent is
        // written as a marker that reads back as null.
        dest.writeParcelable(this.parent, flags);
        dest.writeString(this.customRootId);
        dest.writeString(this.image);
        // Paired with createStringArrayList below; a null list comes back as null.
        dest.writeStringList(this.imageUrls);
    }

    protected CommentData(Parcel in) {
        this.id = in.readString();
        this.articleId = in.readString();
        this.sysCode = in.readString();
        this.categoryId = in.readString();
        this.articleType = in.readString();
        this.title = in.readString();
        this.content = in.readString();
        this.date = in.readString();
        this.likes = in.readInt();
        this.userName = in.readString();
        this.userIcon = in.readString();
        this.userOpenId = in.readString();
        this.userSysType = in.readInt();
        this.replyUserName = in.readString();
        // The class loader lets the nested CommentData class be resolved when the parent is
        // rebuilt.
        this.parent = in.readParcelable(CommentData.class.getClassLoader());
        this.customRootId = in.readString();
        this.image = in.readString();
        this.imageUrls = in.createStringArrayList();
    }

    /**
     * Required by Parcelable; createFromParcel hands off to the protected constructor that mirrors
     * writeToParcel.
     */
    public static final Creator<CommentData> CREATOR = new Creator<CommentData>() {
        @Override
        public CommentData createFromParcel(Parcel source) {
            return new CommentData(source);
        }

        @Override
        public CommentData[] newArray(int size) {
            return new CommentData[size];
        }
    };
}
