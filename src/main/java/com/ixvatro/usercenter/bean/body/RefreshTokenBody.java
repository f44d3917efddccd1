/*
 * A request body for a token refresh: client id and secret, grant type and the current refresh
 * token, all stored exactly as passed.
 */
package com.ixvatro.usercenter.bean.body;

/**
 * 功能：刷新token请求内容的包装类
 */
public class RefreshTokenBody {
    String client_id;
    String client_secret;
    String grant_type;
    String refresh_token;

    public RefreshTokenBody(String client_id, String client_secret, String grant_type, String refresh_token) {
        this.client_id = client_id;
        this.client_secret = client_secret;
        this.grant_type = grant_type;
        this.refresh_token = refresh_token;
    }
}
