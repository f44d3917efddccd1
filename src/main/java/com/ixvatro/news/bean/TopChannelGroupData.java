/*
 * Pairs a group code with a local order value, mySort, which is an int and stays 0 until set.
 */
package com.ixvatro.news.bean;

/**
 * 未添加频道的分组: city 城市, class 分类
 */
public class TopChannelGroupData {

    private String groupCode;
    private int mySort;

    public String getGroupCode() {
        return groupCode;
    }

    public void setGroupCode(String groupCode) {
        this.groupCode = groupCode;
    }

    public int getMySort() {
        return mySort;
    }

    public void setMySort(int mySort) {
        this.mySort = mySort;
    }
}
