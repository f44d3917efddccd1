/*
 * Holds one followed forum id; the no-argument constructor leaves fid at 0 until setFid is called.
 */
package com.ralrobex.msglib.bean;

/**
 * 已关注的领导栏目，以 JSON 交给用户中心保存
 */
public class ConcernDB {
    private int fid;

    public ConcernDB() {
    }

    public ConcernDB(int fid) {
        this.fid = fid;
    }

    public int getFid() {
        return fid;
    }

    public void setFid(int fid) {
        this.fid = fid;
    }
}
