/*
 * Wrapper that holds the list of Advert events in the field ad of a statistics request.
 */
package com.ixvatro.commonbusiness.manager.advert;

import java.util.ArrayList;

/**
 * 广告统计请求中的数据部分
 */
public class AdPostData {

    private ArrayList<Advert> ad;

    public ArrayList<Advert> getAd() {
        return ad;
    }

    public void setAd(ArrayList<Advert> ad) {
        this.ad = ad;
    }
}
