/*
 * Response of getLevelList; item holds the LevelData entries and is null when the payload leaves
 * it out.
 */
package com.ixvatro.news.bean;

import com.ixvatro.commonbusiness.bean.BaseResult;

import java.util.ArrayList;

public class LevelResult extends BaseResult {
    private ArrayList<LevelData> item;

    public ArrayList<LevelData> getItem() {
        return item;
    }
}
