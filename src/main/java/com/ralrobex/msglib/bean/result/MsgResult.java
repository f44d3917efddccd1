/*
 * Plain holder for a message-system reply: a string code, the message text and pjCode. One
 * constructor sets only the code.
 */
package com.ralrobex.msglib.bean.result;

/**
 * 留言系统接口的业务结果：code 为字符串，"0" 表示成功（见 MsgResultUtils）
 */
public class MsgResult {

    private String code;
    private String msg;
    private String pjCode;

    public MsgResult() {
    }

    public MsgResult(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getPjCode() {
        return pjCode;
    }

    public void setPjCode(String pjCode) {
        this.pjCode = pjCode;
    }

    @Override
    public String toString() {
        // pjCode is left out of the string form; only code and msg are printed.
        return "MsgResult{" +
                "code='" + code + '\'' +
                ", msg='" + msg + '\'' +
                '}';
    }
}
