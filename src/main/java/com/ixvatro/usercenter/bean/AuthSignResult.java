/*
 * Response bean for UserApiService.getAuthInfo; data has no setter, so only deserialization or
 * reflection fills it.
 */
package com.ixvatro.usercenter.bean;

import com.ixvatro.commonbusiness.bean.BaseResult;

/**
 * 功能：支付宝授权登录请求内容的授权信息，token由服务端给出
 */
public class AuthSignResult extends BaseResult{
    /**
     * 授权信息
     */
    private String data;

    /**
     * 获取授权信息
     * @return 授权信息
     */
    public String getData() {
        return data;
    }
}
