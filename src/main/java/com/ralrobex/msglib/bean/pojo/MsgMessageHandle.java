/*
 * Holds filter and paging parameters for a query of messages to handle, keyed by forum, domain and
 * entry type. The constructor maps each parameter's "no filter" sentinel to null.
 */
package com.ralrobex.msglib.bean.pojo;

public class MsgMessageHandle {

    private Integer fid;  //请求来的版块
    private Integer display;
    private Integer domainId;   //領域id
    private Integer typeId;  //条目id
    private Integer searchLeaderAnswer;  //搜索状态
    private String searchState;
    private Integer searchProcessState;
    private String timeSt; //起始时间
    private String timeEd; //结束时间
    private String lastItem;  //这个是分页用，返回最后一条数据的id

    /**
     * The sentinels differ by parameter. domainId and typeId use -1, searchLeaderAnswer and
     * searchProcessState use 0, and the text filters use "". For example, domainId -1, typeId 3
     * and searchLeaderAnswer 0 store null, 3 and null. The values fid, display and lastItem are
     * kept as passed.
     */
    public MsgMessageHandle(Integer fid, Integer display, Integer domainId, Integer typeId, Integer searchLeaderAnswer, Integer searchProcessState, String searchState, String timeSt, String timeEd, String lastItem, String jsonArray, Integer isGroup) {
        this.fid = fid;
        this.display = display;
        // Each Integer comparison here and below unboxes its value, so passing null for domainId,
        // typeId, searchLeaderAnswer or searchProcessState throws NullPointerException.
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
        // For the answer and process filters the sentinel is 0, not -1, so a value of -1 is stored
        // unchanged.
        if (searchLeaderAnswer == 0) {
            this.searchLeaderAnswer = null;
        } else {
            this.searchLeaderAnswer = searchLeaderAnswer;
        }
        if (searchProcessState == 0) {
            this.searchProcessState = null;
        } else {
            this.searchProcessState = searchProcessState;
        }
        // Only the empty string is treated as "no filter"; a null argument stays null either way.
        if ("".equals(searchState)) {
            this.searchState = null;
        } else {
            this.searchState = searchState;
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
