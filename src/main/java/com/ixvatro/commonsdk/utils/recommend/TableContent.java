package com.ixvatro.commonsdk.utils.recommend;

/**
 * 上报数据中的一行, fields 为这一行的记录 (如 UserAction)
 */
public class TableContent {
    private Object fields;

    public void setFields(Object fields) {
        this.fields = fields;
    }
}
