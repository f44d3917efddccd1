/*
 * Plain holder for three request values: cnt, imei and userid. Until set, cnt is 0 and the two
 * strings are null.
 */
package com.ixvatro.news.bean;

/**
 * 猜你喜欢请求体
 */
public class ReCommendRequestBody {

    private int cnt;
    private String imei;
    private String userid;

    public int getCnt() {
        return cnt;
    }

    public void setCnt(int cnt) {
        this.cnt = cnt;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
