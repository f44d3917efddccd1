/*
 * Holds one dictionary type string, which is fixed by the constructor.
 */
package com.ralrobex.msglib.bean.pojo;

public class MsgTopDict {
    private String dictType;

    public MsgTopDict(String dictType) {
        this.dictType = dictType;
    }
}
