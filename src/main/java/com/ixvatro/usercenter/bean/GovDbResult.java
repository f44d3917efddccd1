/*
 * A response returned after subscribing or unsubscribing, listing the bodies now subscribed as
 * GovDb rows.
 */
package com.ixvatro.usercenter.bean;

import com.ixvatro.commonbusiness.bean.BaseResult;

import java.util.ArrayList;

/**
 * 功能：订阅或取消订阅后返回的已订阅机构列表
 */
public class GovDbResult extends BaseResult {
    private ArrayList<GovDb> list;

    public ArrayList<GovDb> getList() {
        return list;
    }
}
