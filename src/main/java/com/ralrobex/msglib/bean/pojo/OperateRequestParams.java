/*
 * Holds a tid and an optional operation type.
 */
package com.ralrobex.msglib.bean.pojo;

public class OperateRequestParams {
    private int tid;
    private int type;

    /**
     * This form leaves type at its int default of 0.
     */
    public OperateRequestParams(int tid) {
        this.tid = tid;
    }

    public OperateRequestParams(int tid, int type) {
        this.tid = tid;
        this.type = type;
    }
}
