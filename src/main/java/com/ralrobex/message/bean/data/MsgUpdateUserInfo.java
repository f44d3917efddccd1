/*
 * User information holder with two separate fields, certicification and certification, plus
 * realName.
 */
package com.ralrobex.message.bean.data;

/**
 * @description: 修改更新用户信息的传值实体类
 */
public class MsgUpdateUserInfo {

    private String certicification;
    private String certification;
    private String realName;

    /**
     * Fills certicification and realName only; certification stays null unless its setter runs.
     */
    public MsgUpdateUserInfo(String certicification, String realName) {
        this.certicification = certicification;
        this.realName = realName;
    }

    /**
     * Read by MessageProvider.getRealInfo to decide the stored "realId" value.
     */
    public String getCertification() {
        return certification;
    }

    public void setCertification(String certification) {
        this.certification = certification;
    }

    public String getCerticification() {
        return certicification;
    }

    public String getRealName() {
        return realName;
    }

    public void setCerticification(String certicification) {
        this.certicification = certicification;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }
}
