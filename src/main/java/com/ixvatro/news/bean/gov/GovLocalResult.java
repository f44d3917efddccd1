/*
 * Response holding a list of news items under data; there is no setter, only getData.
 */
package com.ixvatro.news.bean.gov;

import com.ixvatro.commonbusiness.bean.BaseResult;
import com.ixvatro.news.bean.NewsData;

import java.util.ArrayList;

/**
 * 地方政务资讯
 */
public class GovLocalResult extends BaseResult {

    private ArrayList<NewsData> data;

    public ArrayList<NewsData> getData() {
        return data;
    }
}
