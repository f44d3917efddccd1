/*
 * A request body carrying only the new gender code as an int.
 */
package com.ixvatro.usercenter.bean.body;

/**
 * 功能：修改性别请求内容的包装类
 */
public class GenderUpdateBody {
    int gender;

    public GenderUpdateBody(int gender) {
        this.gender = gender;
    }
}
