/*
 * Request body holding the id of the clicked splash ad.
 */
package com.ixvatro.main.bean;

/**
 * 开屏广告点击上报的请求体
 */
public class ClickSplashAdBody {

    private String id;

    public ClickSplashAdBody(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
