/*
 * Response holding a list of channel entries under data; getData returns that list itself.
 */
package com.ixvatro.news.bean;

import com.ixvatro.commonbusiness.bean.BaseResult;

import java.util.ArrayList;

public class TopChannelResult extends BaseResult {

    private ArrayList<TopChannelData> data;

    public ArrayList<TopChannelData> getData() {
        return data;
    }
}
