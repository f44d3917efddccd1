/*
 * Response carrying a flat list of NewsData items; data stays null if it is never filled.
 */
package com.ixvatro.news.bean;

import com.ixvatro.commonbusiness.bean.BaseResult;

import java.util.ArrayList;

/**
 * 快播列表
 */
public class FastSowingResult extends BaseResult {

    private ArrayList<NewsData> data;

    public ArrayList<NewsData> getData() {
        return data;
    }
}
