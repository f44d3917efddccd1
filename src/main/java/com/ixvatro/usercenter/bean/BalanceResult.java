/*
 * A response that carries the user's coupon-coin balance as a single int.
 */
package com.ixvatro.usercenter.bean;

import com.ixvatro.commonbusiness.bean.BaseResult;

/**
 * 功能：用户券币余额返回数据类
 */
public class BalanceResult extends BaseResult {
    private int data;

    public int getData() {
        return data;
    }
}
