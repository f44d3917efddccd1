/*
 * Read-only card data with an id, name, duty, image address and redirect address; it has only
 * getters, so it is filled from outside.
 */
package com.ixvatro.news.bean;

/**
 * 领导之声: 一位领导的卡片
 */
public class LeaderData {

    private String id;
    private String name;
    private String duty;
    private String imgUrl;
    private String redirectUrl;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDuty() {
        return duty;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }
}
