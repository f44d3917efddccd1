/*
 * Response whose data is a list of city entries; getData returns that list itself, not a copy.
 */
package com.ixvatro.news.bean;

import com.ixvatro.commonbusiness.bean.BaseResult;

import java.util.ArrayList;

public class LocalResult extends BaseResult {

    private ArrayList<LocalData> data;

    public ArrayList<LocalData> getData() {
        return data;
    }
}
