/*
 * Holds one boxed forum id, fid, which is fixed by the constructor.
 */
package com.ralrobex.msglib.bean.pojo;

public class MsgChildForums {
    private Integer fid;

    public MsgChildForums(Integer fid) {
        this.fid = fid;
    }
}
