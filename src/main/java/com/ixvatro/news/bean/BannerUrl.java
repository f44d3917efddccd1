/*
 * One banner picture: an image url, its text in dec and a target link, all read-only.
 */
package com.ixvatro.news.bean;

/**
 * 专题轮播的一张图
 */
public class BannerUrl {

    private String url;
    private String dec;
    private String link;

    public String getUrl() {
        return url;
    }

    public String getDec() {
        return dec;
    }

    public String getLink() {
        return link;
    }
}
