/*
 * Holds filter and paging parameters for a message query keyed by the target forum. Sentinel
 * values in the filters are stored as null.
 */
package com.ralrobex.msglib.bean.pojo;

public class MsgMessageAssigned {

    private Integer toFid;
    private Integer display;

    private Integer searchProcessState;  //搜索状态
    private String searchTpState;
    private String timeSt; //起始时间
    private String timeEd; //结束时间

    private String lastItem;  //这个是分页用，返回最后一条数据的id

    /**
     * A searchProcessState of 0, or an empty string for searchTpState, timeSt or timeEd, is stored
     * as null. For example, (5, 1, 0, "", "2", "", x) keeps toFid 5, display 1, searchTpState
     * null, timeSt "2" and timeEd null.
     */
    public MsgMessageAssigned(Integer toFid, Integer display, Integer searchProcessState,
                              String searchTpState, String timeSt, String timeEd, String lastItem, String jsonArray, Integer isGroup) {
        this.toFid = toFid;
        this.display = display;
        // The comparison unboxes the Integer, so a null searchProcessState throws
        // NullPointerException here instead of being stored.
        if (searchProcessState == 0) {
            this.searchProcessState = null;
        } else {
            this.searchProcessState = searchProcessState;
        }
        if ("".equals(searchTpState)) {
            this.searchTpState = null;
        } else {
            this.searchTpState = searchTpState;
        }
        if ("".equals(timeSt)) {
            this.timeSt = null;
        } else {
            this.timeSt = timeSt;
        }
        if ("".equals(timeEd)) {
            this.timeEd = null;
        } else {
            this.timeEd = timeEd;
        }
        this.lastItem = lastItem;
    }
}
