/*
 * Response wrapping a list of KeyWord entries; it is null when not filled.
 */
package com.ixvatro.news.bean;

import com.ixvatro.commonbusiness.bean.BaseResult;

import java.util.ArrayList;

public class KeyWordsResult extends BaseResult {

    private ArrayList<KeyWord> data;

    public ArrayList<KeyWord> getData() {
        return data;
    }
}
