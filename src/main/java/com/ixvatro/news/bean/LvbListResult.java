/*
 * Response of getMyLvb; item carries the returned entries as NewsData.
 */
package com.ixvatro.news.bean;

import com.ixvatro.commonbusiness.bean.BaseResult;

import java.util.ArrayList;

public class LvbListResult extends BaseResult {

    private ArrayList<NewsData> item;

    public ArrayList<NewsData> getItem() {
        return item;
    }
}
