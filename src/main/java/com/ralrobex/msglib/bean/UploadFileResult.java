/*
 * Holds an upload response as a numeric code, a message and a data string. A freshly built
 * instance has code 0 and null msg and data until the setters fill them.
 */
package com.ralrobex.msglib.bean;

/**
 * 上传文件（common/img/uploadimg.php）的结果：code 0 为成功，data 为文件地址
 */
public class UploadFileResult {

    private int code;
    private String msg;
    private String data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
