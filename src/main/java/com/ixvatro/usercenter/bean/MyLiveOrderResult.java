/*
 * Response bean for UserApiService.getLiveOrderList; item holds the returned reservations and
 * stays null if the response has none.
 */
package com.ixvatro.usercenter.bean;

import com.ixvatro.commonbusiness.bean.BaseResult;

import java.util.List;

/**
 * 功能：我的直播预约返回数据类
 */

public class MyLiveOrderResult extends BaseResult{
    private List<MyLiveOrderItem> item;

    public List<MyLiveOrderItem> getItem() {
        return item;
    }

    public void setItem(List<MyLiveOrderItem> item) {
        this.item = item;
    }
}
