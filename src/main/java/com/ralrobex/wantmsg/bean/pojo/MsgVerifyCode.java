/*
 * Carries a single phone number for a verification-code request and exposes no accessors.
 */
package com.ralrobex.wantmsg.bean.pojo;

/**
 * 获取验证码
 */
public class MsgVerifyCode {
    private String phone;

    public MsgVerifyCode(String phone) {
        this.phone = phone;
    }
}
