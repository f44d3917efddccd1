/*
 * A response to binding a phone number, whose nested data carries one flag that says whether the
 * user must log in again.
 */
package com.ixvatro.usercenter.bean;

import com.ixvatro.commonbusiness.bean.BaseResult;

/**
 * 功能：绑定手机号返回数据类，reLogin 为 true 时需要重新登录
 */
public class BindPhoneResult extends BaseResult {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private boolean reLogin;

        public boolean isReLogin() {
            return reLogin;
        }
    }
}
