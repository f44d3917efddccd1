/*
 * Holds one primitive tid, which is fixed by the constructor.
 */
package com.ralrobex.msglib.bean.pojo;

public class MsgCollection {
    private int tid;

    public MsgCollection(int tid) {
        this.tid = tid;
    }
}
