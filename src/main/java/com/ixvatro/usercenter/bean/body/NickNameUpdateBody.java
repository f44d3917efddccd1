package com.ixvatro.usercenter.bean.body;

/**
 * 功能：昵称修改请求内容的包装类
 */
//更改昵称
public class NickNameUpdateBody {

    /**
     * These fields have no getters and are set only through the constructor.
     */
    String nickname;
    String blackBox;

    /**
     * 包装更改昵称的post请求
     * @param nickname  昵称
     * @param blackBox  黑匣子
     */
    public NickNameUpdateBody(String nickname, String blackBox) {
        this.nickname = nickname;
        this.blackBox = blackBox;
    }
}
