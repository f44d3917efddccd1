/*
 * BaseResult plus a nested data object that holds an Oauth value; both levels expose only getters,
 * with no setters.
 */
package com.ixvatro.usercenter.bean;

import com.ixvatro.commonbusiness.bean.BaseResult;

/**
 * 功能：刷新token返回数据类
 */
public class RefreshTokenResult extends BaseResult {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private Oauth oauth;

        public Oauth getOauth() {
            return oauth;
        }
    }
}
