/*
 * Single-field holder whose value is stored exactly as given, empty or null included.
 */
package com.ralrobex.msglib.bean.pojo;

public class MsgQueryCollection {
    private String lastItem;          //这个是分页用，返回最后一条数据的id

    public MsgQueryCollection(String lastItem) {
        this.lastItem = lastItem;
    }
}
