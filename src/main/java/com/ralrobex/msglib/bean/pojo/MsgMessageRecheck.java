/*
 * Holds filter and paging parameters for a recheck message query, keyed by forum, domain and entry
 * type.
 */
package com.ralrobex.msglib.bean.pojo;

public class MsgMessageRecheck {

    private Integer fid;  //请求来的版块
    private Integer display;
    private Integer domainId;    //領域id
    private Integer typeId;  //条目id
    private String timeSt; //起始时间
    private String timeEd; //结束时间
    private String lastItem;  //这个是分页用，返回最后一条数据的id

    /**
     * domainId or typeId equal to -1 becomes null, and any other value is kept. A null argument
     * for either throws NullPointerException when the comparison unboxes it.
     */
    public MsgMessageRecheck(Integer fid, Integer display, Integer domainId, Integer typeId, String timeSt, String timeEd, String lastItem, String jsonArray, Integer isGroup) {
        this.fid = fid;
        this.display = display;
        if (domainId == -1) {
            this.domainId = null;
        } else {
            this.domainId = domainId;
        }
        if (typeId == -1) {
            this.typeId = null;
        } else {
            this.typeId = typeId;
        }
        // The time bounds and lastItem are stored exactly as passed, so empty strings stay "".
        this.timeSt = timeSt;
        this.timeEd = timeEd;
        this.lastItem = lastItem;
    }
}
