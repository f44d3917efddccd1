package com.ixvatro.usercenter.bean.body;

/**
 * 功能：用户信息请求内容的包装类
 */
public class UserInfoRequestBody {
    int type;
    // 1 只返回基本信息，2 返回阅读数等其它信息

    String token;
    /**
     * The constructor takes openid first, then type, then token, which is not the order the fields
     * are declared in.
     */
    String openid;

    /**
     * 包装用户信息接口的post请求
     * @param openid
     * @param type
     * @param token
     */
    public UserInfoRequestBody(String openid, int type, String token) {
        this.type = type;
        this.token = token;
        this.openid = openid;
    }
}
