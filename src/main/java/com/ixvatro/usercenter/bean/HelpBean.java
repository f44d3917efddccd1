/*
 * A request body for liking a comment, carrying a user id and a news id through setters only.
 */
package com.ixvatro.usercenter.bean;

/**
 * 功能：评论点赞请求内容
 */
public class HelpBean {
    private String userId;
    private String newsId;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }
}
