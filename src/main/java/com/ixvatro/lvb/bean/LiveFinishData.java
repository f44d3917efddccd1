/*
 * Holds six statistics as plain strings, each with a getter and setter. No field is parsed or
 * checked, so a missing value stays null and numeric use needs parsing by the caller.
 */
package com.ixvatro.lvb.bean;

public class LiveFinishData {

    private String commentUsers;
    private String comments;
    private String hits;
    private String likeUsers;
    private String likes;
    /**
     * liveDuration is text as well, in whatever unit and format the source gives.
     */
    private String liveDuration;

    public String getComments() {
        return comments;
    }

    public String getCommentUsers() {
        return commentUsers;
    }

    public String getHits() {
        return hits;
    }

    public String getLikes() {
        return likes;
    }

    public String getLikeUsers() {
        return likeUsers;
    }

    public String getLiveDuration() {
        return liveDuration;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public void setCommentUsers(String commentUsers) {
        this.commentUsers = commentUsers;
    }

    public void setHits(String hits) {
        this.hits = hits;
    }

    public void setLikes(String likes) {
        this.likes = likes;
    }

    public void setLikeUsers(String likeUsers) {
        this.likeUsers = likeUsers;
    }

    public void setLiveDuration(String liveDuration) {
        this.liveDuration = liveDuration;
    }
}
