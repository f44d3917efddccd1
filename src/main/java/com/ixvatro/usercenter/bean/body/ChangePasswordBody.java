/*
 * A request body pairing the old and new password, which the constructor stores as given without
 * checks.
 */
package com.ixvatro.usercenter.bean.body;

/**
 * 功能：修改密码请求内容的包装类，密码均已加密
 */
public class ChangePasswordBody {
    String oldPassword;
    String newPassword;

    public ChangePasswordBody(String oldPassword, String newPassword) {
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
    }
}
