/*
 * Response holding a list of FloatingData entries; the list is null if it is not filled.
 */
package com.ixvatro.news.bean;

import com.ixvatro.commonbusiness.bean.BaseResult;

import java.util.ArrayList;

public class FloatingListResult extends BaseResult {

    private ArrayList<FloatingData> data;

    public ArrayList<FloatingData> getData() {
        return data;
    }
}
