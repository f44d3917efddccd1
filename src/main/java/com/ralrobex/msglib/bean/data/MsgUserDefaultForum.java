/*
 * Holds a user's default forum as an int fid and a name; fid is 0 until setFid is called.
 */
package com.ralrobex.msglib.bean.data;

/**
 * 用户定位所在的默认栏目
 */
public class MsgUserDefaultForum {
    private int fid;
    private String name;

    public int getFid() {
        return fid;
    }

    public void setFid(int fid) {
        this.fid = fid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
