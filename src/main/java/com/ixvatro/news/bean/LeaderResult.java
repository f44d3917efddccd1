/*
 * Response holding a list of LeaderData cards; the list stays null if absent.
 */
package com.ixvatro.news.bean;

import com.ixvatro.commonbusiness.bean.BaseResult;

import java.util.ArrayList;

public class LeaderResult extends BaseResult {

    private ArrayList<LeaderData> data;

    public ArrayList<LeaderData> getData() {
        return data;
    }
}
