/*
 * Holds parameters for a video list query: a forum id and a paging cursor.
 */
package com.ralrobex.msglib.bean.pojo;

import com.ixvatro.commonsdk.utils.CheckUtils;

public class MsgVideo {

    private String lastItem;           //这个是分页用，返回最后一条数据的id
    private String fid;           //版块

    /**
     * The parameter order is fid then lastItem, which is the reverse of the field order.
     */
    public MsgVideo(String fid, String lastItem) {
        // A value for which CheckUtils.isEmptyStr returns true is stored as null, and any other
        // value is kept as given.
        if (CheckUtils.isEmptyStr(lastItem)) {
            this.lastItem = null;
        } else {
            this.lastItem = lastItem;
        }
        if (CheckUtils.isEmptyStr(fid)) {
            this.fid = null;
        } else {
            this.fid = fid;
        }
    }
}
