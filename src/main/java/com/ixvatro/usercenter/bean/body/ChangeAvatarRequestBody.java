/*
 * A request body for changing the avatar, sending the image with the account's openid and account
 * type.
 */
package com.ixvatro.usercenter.bean.body;

/**
 * 功能：修改头像请求内容的包装类
 */
public class ChangeAvatarRequestBody {
    String avatar;
    String openid;
    int type;

    public ChangeAvatarRequestBody(String avatar, String openid, int type) {
        this.avatar = avatar;
        this.openid = openid;
        this.type = type;
    }
}
