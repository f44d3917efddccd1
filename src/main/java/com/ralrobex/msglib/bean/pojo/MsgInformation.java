/*
 * Holds query parameters for an information list: a paging cursor, a version, a row count and a
 * type. No accessors are provided.
 */
package com.ralrobex.msglib.bean.pojo;

public class MsgInformation {

    private String lastItem;           //这个是分页用，返回最后一条数据的id
    private String version;
    private int rows;

    private Integer type;

    /**
     * In this short form, version stays null and rows stays 0, because only lastItem and type are
     * assigned.
     */
    public MsgInformation(String lastItem, Integer type) {
        this.lastItem = lastItem;
        this.type = type;
    }

    public MsgInformation(String lastItem, String version, Integer type, int rows) {
        this.lastItem = lastItem;
        this.version = version;
        this.type = type;
        this.rows = rows;
    }
}
