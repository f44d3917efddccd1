/*
 * Request body for the message board list that turns -1 into null for each of the three filter
 * levels and keeps the remaining fields as passed.
 */
package com.ralrobex.message.bean.pojo;

//请求留言板列表的请求体
public class MsgMessageBoardFilter {
    private String fid;         //部委id
    private Integer domainId;      //一级筛选，-1时为null
    private Integer subDomainId;    //二级筛选，-1时为null
    private Integer typeId;         //三级筛选，-1时为null
    private String showUnAnswer; //是否只显示等待回复的留言
    private String lastItem;    //分页请求参数
    private String limit;       //每页条数

    /**
     * Full form including showUnAnswer; for example domainId 5, subDomainId -1, typeId -1 are
     * stored as 5, null, null.
     */
    public MsgMessageBoardFilter(String fid, int domainId, int subDomainId, int typeId, String showUnAnswer, String lastItem, String limit){
        this.fid = fid;
        // -1 is the only value treated as "no filter" at a level; any other number, including 0,
        // is kept.
        if(domainId == -1){
            this.domainId = null;
        }else {
            this.domainId = domainId;
        }
        if(subDomainId == -1){
            this.subDomainId = null;
        }else {
            this.subDomainId = subDomainId;
        }
        if(typeId == -1){
            this.typeId = null;
        }else {
            this.typeId = typeId;
        }
        this.showUnAnswer = showUnAnswer;
        this.lastItem = lastItem;
        this.limit = limit;
    }

    /**
     * Same -1 to null mapping without showUnAnswer, which stays null because no value is assigned
     * to it here.
     */
    public MsgMessageBoardFilter(String fid, int domainId, int subDomainId, int typeId, String lastItem, String limit){
        this.fid = fid;
        if(domainId == -1){
            this.domainId = null;
        }else {
            this.domainId = domainId;
        }
        if(subDomainId == -1){
            this.subDomainId = null;
        }else {
            this.subDomainId = subDomainId;
        }
        if(typeId == -1){
            this.typeId = null;
        }else {
            this.typeId = typeId;
        }
        this.lastItem = lastItem;
        this.limit = limit;
    }

}
