/*
 * A response for the favourites list, whose nested data holds the entries as MyCollectionItem, the
 * same type stored locally.
 */
package com.ixvatro.usercenter.bean;

import com.ixvatro.commonbusiness.bean.BaseResult;

import java.util.List;

/**
 * 功能：我的收藏返回数据类
 */
public class MyCollectionResult extends BaseResult {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<MyCollectionItem> favors;

        public List<MyCollectionItem> getFavors() {
            return favors;
        }
    }
}
