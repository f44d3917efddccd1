/*
 * Holds an interactive id, a user open id, and a push URL and a pull URL for both the anchor and
 * that user: six strings, each with a getter and setter. Nothing is validated, so any field may be
 * null or empty when read.
 */
package com.ixvatro.lvb.bean;

public class PushUrlItem {
    private String userOpenId;
    private String interactiveId;

    /**
     * The anchor and user URLs form two push/pull pairs. Keep all four setters in step when
     * updating one side.
     */
    private String anchorPullUrl;

    private String anchorPushUrl;

    private  String userPullUrl;

    private String userPushUrl;

    public String getUserOpenId() {
        return userOpenId;
    }

    public String getInteractiveId() {
        return interactiveId;
    }

    public String getAnchorPullUrl() {
        return anchorPullUrl;
    }

    public String getAnchorPushUrl() {
        return anchorPushUrl;
    }

    public String getUserPullUrl() {
        return userPullUrl;
    }

    public String getUserPushUrl() {
        return userPushUrl;
    }

    public void setUserOpenId(String userOpenId) {
        this.userOpenId = userOpenId;
    }

    public void setInteractiveId(String interactiveId) {
        this.interactiveId = interactiveId;
    }

    public void setAnchorPullUrl(String anchorPullUrl) {
        this.anchorPullUrl = anchorPullUrl;
    }

    public void setAnchorPushUrl(String anchorPushUrl) {
        this.anchorPushUrl = anchorPushUrl;
    }

    public void setUserPullUrl(String userPullUrl) {
        this.userPullUrl = userPullUrl;
    }

    public void setUserPushUrl(String userPushUrl) {
        this.userPushUrl = userPushUrl;
    }
}
