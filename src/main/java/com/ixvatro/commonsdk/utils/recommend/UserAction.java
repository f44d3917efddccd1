/*
 * One behaviour record made of nine optional strings, with only setters. It is placed in
 * TableContent.setFields, and that row goes into AnslysisBody.
 */
package com.ixvatro.commonsdk.utils.recommend;

/**
 * 一条用户行为记录 (Gson 序列化, 字段名即上报的字段名); 没设置的字段为 null, 不上报
 */
public class UserAction {
    /**
     * The snake_case field names are kept as written because they become the reported keys.
     */
    private String action_type;
    private String itemid;
    private String imei;
    private String userid;
    private String scene_type;
    private String rec_requestid;
    private String type;
    private String value;
    private String keyword;

    public void setAction_type(String action_type) {
        this.action_type = action_type;
    }

    public void setItemid(String itemid) {
        this.itemid = itemid;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setScene_type(String scene_type) {
        this.scene_type = scene_type;
    }

    public void setRec_requestid(String rec_requestid) {
        this.rec_requestid = rec_requestid;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
