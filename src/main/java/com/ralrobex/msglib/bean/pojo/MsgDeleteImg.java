/*
 * Holds one boxed aid, which is fixed by the constructor.
 */
package com.ralrobex.msglib.bean.pojo;

public class MsgDeleteImg {
    private Integer aid;

    public MsgDeleteImg(Integer aid) {
        this.aid = aid;
    }
}
