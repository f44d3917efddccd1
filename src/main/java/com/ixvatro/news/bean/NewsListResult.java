/*
 * Result wrapper whose data is a plain list of news items; getData and setData hand over the list
 * itself, not a copy.
 */
package com.ixvatro.news.bean;

import com.ixvatro.commonbusiness.bean.BaseResult;

import java.util.ArrayList;

/**
 * 资讯列表返回(data为资讯数组)
 */
public class NewsListResult extends BaseResult {

    private ArrayList<NewsData> data;

    public ArrayList<NewsData> getData() {
        return data;
    }

    public void setData(ArrayList<NewsData> data) {
        this.data = data;
    }
}
