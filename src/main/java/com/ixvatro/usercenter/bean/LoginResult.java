/*
 * A response shared by login, registration and user-info calls, wrapping one UserData that callers
 * can replace.
 */
package com.ixvatro.usercenter.bean;

import com.ixvatro.commonbusiness.bean.BaseResult;

/**
 * 功能：登录、注册、用户信息接口返回数据类
 */
public class LoginResult extends BaseResult {
    private UserData data;

    public UserData getData() {
        return data;
    }

    public void setData(UserData data) {
        this.data = data;
    }
}
