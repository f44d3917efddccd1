/*
 * Response whose data is a further list of news items, exposed only through getData.
 */
package com.ixvatro.news.bean;

import com.ixvatro.commonbusiness.bean.BaseResult;

import java.util.ArrayList;

public class TopicMoreResult extends BaseResult {

    private ArrayList<NewsData> data;

    public ArrayList<NewsData> getData() {
        return data;
    }
}
