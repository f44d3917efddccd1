/*
 * Query parameters for message lists, mapped to JSON keys through Gson's SerializedName, with
 * accessors per field and an optimize step that turns the -1 placeholder into null. optimize fills
 * a separate copy, so the instance a caller edits keeps its -1 values while the copy carries
 * nulls.
 */
package com.ralrobex.message.bean.pojo;

import com.google.gson.annotations.SerializedName;

/**
 * limit starts at "20" items per page; every other field starts null until it is set.
 */
public class RequestParams {
    /**
     * 部委id
     */
    @SerializedName("fid")
    private String fid;
    /**
     * 每页条数
     */
    @SerializedName("limit")
    private String limit="20";
    /**
     * 一级领域id
     */
    @SerializedName("domainId")
    private Integer domainId;
    /**
     * 二级领域id
     */
    @SerializedName("subDomainId")
    private Integer subDomainId;
    /**
     * 类型id
     */
    @SerializedName("typeId")
    private Integer typeId;
    /**
     * 状态
     */
    @SerializedName("state")
    private Integer state;
    /**
     * 排序类型
     */
    @SerializedName("orderType")
    private Integer orderType;
    /**
     * 是否只显示未回复的留言
     */
    @SerializedName("showUnAnswer")
    private String showUnAnswer;
    /**
     * 分页用的最后一条id
     */
    @SerializedName("lastItem")
    private String lastItem;
    /**
     * userType is written only through setUserType and is carried over by optimize.
     */
    private Integer userType;

    /**
     * Leaves every field null except limit, which keeps its "20" default.
     */
    public RequestParams() {

    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public Integer getDomainId() {
        return domainId;
    }

    public void setDomainId(Integer domainId) {
        this.domainId = domainId;
    }

    public Integer getSubDomainId() {
        return subDomainId;
    }

    public void setSubDomainId(Integer subDomainId) {
        this.subDomainId = subDomainId;
    }

    public Integer getTypeId() {
        return typeId;
    }

    public void setTypeId(Integer typeId) {
        this.typeId = typeId;
    }

    public String getShowUnAnswer() {
        return showUnAnswer;
    }

    public void setShowUnAnswer(String showUnAnswer) {
        this.showUnAnswer = showUnAnswer;
    }


    public Integer getState() {
        return state;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public Integer getOrderType() {
        return orderType;
    }

    public void setOrderType(Integer orderType) {
        this.orderType = orderType;
    }

    public String getLastItem() {
        return lastItem;
    }

    public void setLastItem(String lastItem) {
        this.lastItem = lastItem;
    }

    public String getLimit() {
        return limit;
    }

    public void setLimit(String limit) {
        this.limit = limit;
    }

    public void setUserType(Integer userType) {
        this.userType = userType;
    }

    /**
     * 优化请求参数：值为-1的参数置为null
     */
    public RequestParams optimize() {
        // A fresh instance is filled so the receiver stays unchanged; for example typeId -1,
        // domainId 3 and fid "-1" become null, 3 and null in the copy.
        RequestParams requestParams = new RequestParams();

        requestParams.setFid(covertString(fid));
        requestParams.setTypeId(covertInt(typeId));
        requestParams.setDomainId(covertInt(domainId));
        requestParams.setSubDomainId(covertInt(subDomainId));
        requestParams.setState(covertInt(state));
        requestParams.setOrderType(covertInt(orderType));
        // showUnAnswer, lastItem, limit and userType are copied as they are, with no -1 check.
        requestParams.setShowUnAnswer(showUnAnswer);
        requestParams.setLastItem(lastItem);
        // This overwrites the copy's "20" default with the current limit, even when that limit is
        // null.
        requestParams.setLimit(limit);
        requestParams.setUserType(userType);
        return requestParams;
    }

    /**
     * Only the exact string "-1" maps to null; a null input stays null, and any other text, such
     * as " -1" or "-01", is returned unchanged.
     */
    private String covertString(String str) {
        return "-1".equals(str) ? null : str;
    }

    /**
     * The null check comes first, so the -1 comparison never unboxes null; 0 and other negative
     * numbers pass through unchanged.
     */
    private Integer covertInt(Integer integer) {
        return null == integer || -1 == integer ? null : integer;
    }
}
