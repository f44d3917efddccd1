/*
 * Response of getChangXiangHomeArticleList, which wraps the list of home sections in item.
 */
package com.ixvatro.news.bean;

import com.ixvatro.commonbusiness.bean.BaseResult;

import java.util.ArrayList;

public class EnjoyHomeResult extends BaseResult {
    protected ArrayList<EnjoyHomeData> item;

    public ArrayList<EnjoyHomeData> getItem() {
        return item;
    }
}
