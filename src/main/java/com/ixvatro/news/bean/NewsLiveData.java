/*
 * Groups news items under a sort code; there are no setters, and getList returns the stored list
 * itself.
 */
package com.ixvatro.news.bean;

import java.util.ArrayList;

/**
 * 互动直通车的一组: sort "1" 预约, "2" 正在直播
 */
public class NewsLiveData {

    private ArrayList<NewsData> list;
    private String sort;

    public ArrayList<NewsData> getList() {
        return list;
    }

    public String getSort() {
        return sort;
    }
}
