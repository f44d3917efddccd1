/*
 * Holds filter and paging parameters for a message query keyed by the source forum. Blank text
 * filters are stored as null.
 */
package com.ralrobex.msglib.bean.pojo;

public class MsgMessageAssign {

    private Integer fromFid;  //请求来的版块
    private Integer display;

    private String searchTpState;  //搜索状态
    private String timeSt; //起始时间
    private String timeEd; //结束时间

    private String lastItem;  //这个是分页用，返回最后一条数据的id

    /**
     * An empty searchTpState, timeSt or timeEd is turned into null, so a value of "" and a value
     * of null end up the same. The lastItem value is stored exactly as passed, even when it is
     * empty.
     */
    public MsgMessageAssign(Integer fromFid, Integer display, String searchTpState,
                            String timeSt, String timeEd, String lastItem, String jsonArray, Integer isGroup) {
        this.fromFid = fromFid;
        this.display = display;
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
