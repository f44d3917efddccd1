/*
 * A response to the third-party openid check, whose nested data gives the registration state as a
 * string, not a boolean.
 */
package com.ixvatro.usercenter.bean;

import com.ixvatro.commonbusiness.bean.BaseResult;

/**
 * 功能：第三方登录校验openid返回数据类
 */
public class CheckOpenidResult extends BaseResult {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        //该第三方账号是否已注册
        private String hasThird;

        public String getHasThird() {
            return hasThird;
        }
    }
}
