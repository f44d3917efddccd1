/*
 * Request body for posting a comment or reply, filled through setters and sent by field name.
 * Several fields have setters but no getters, so they are read only when the object is serialized.
 */
package com.ixvatro.comment.bean;

import java.util.List;

/**
 * 发表评论/回复的请求体。回复时 commentId 为楼层（根评论）id，replyCommentId 为被回复的评论 id。
 * imagePath 为本地图片路径，先上传，上传得到的地址放进 imageUrls。
 */
public class CommentSubmitData {

    private String articleId;
    private String categoryId;
    private String sysCode;
    private String content;
    private String commentId;
    private String replyCommentId;
    private String blackBox;
    /**
     * transient keeps this local file path out of the JSON body, so it lives only in this object.
     */
    private transient String imagePath;
    /**
     * Meant to hold the addresses returned after uploading imagePath; setImageUrls stores the
     * caller's list reference as is.
     */
    private List<String> imageUrls;
    private String videoUrl;
    private String userClientId;
    private String userOpenId;
    private String userToken;
    /**
     * Defaults to 0 when never set, since it is a primitive, while the String fields default to
     * null.
     */
    private int userSysType;
    private String userName;
    private String userIcon;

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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public void setReplyCommentId(String replyCommentId) {
        this.replyCommentId = replyCommentId;
    }

    public void setBlackBox(String blackBox) {
        this.blackBox = blackBox;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public List<String> getImageUrls() {
        return imageUrls;
    }

    public void setImageUrls(List<String> imageUrls) {
        this.imageUrls = imageUrls;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setUserClientId(String userClientId) {
        this.userClientId = userClientId;
    }

    public String getUserOpenId() {
        return userOpenId;
    }

    public void setUserOpenId(String userOpenId) {
        this.userOpenId = userOpenId;
    }

    public String getUserToken() {
        return userToken;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public int getUserSysType() {
        return userSysType;
    }

    public void setUserSysType(int userSysType) {
        this.userSysType = userSysType;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }
}
