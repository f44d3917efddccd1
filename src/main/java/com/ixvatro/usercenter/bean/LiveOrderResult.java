/*
 * Response bean for UserApiService.subscribeLive, carrying the one reservation it returns in item.
 */
package com.ixvatro.usercenter.bean;

import com.ixvatro.commonbusiness.bean.BaseResult;

/**
 * 功能：预定直播返回数据类
 */

public class LiveOrderResult extends BaseResult{
    private MyLiveOrderItem item;

    public MyLiveOrderItem getItem() {
        return item;
    }

    public void setItem(MyLiveOrderItem item) {
        this.item = item;
    }
}
