/*
 * Search request body holding keywords, the paging item, a ministry id and three filter levels,
 * where -1 at any level becomes null.
 */
package com.ralrobex.message.bean.pojo;

//搜索请求体
public class MsgSearch {
    private String keywords;
    private String lastItem;
    private String ministryId;
    private Integer domainId;
    private Integer subDomainId;
    private Integer typeId;

    public MsgSearch(String keywords, String ministryId, Integer domainId, Integer subDomainId, Integer typeId, String personal_id, String lastItem) {
        this.keywords = keywords;
        this.lastItem = lastItem;
        this.ministryId = ministryId;
        // Each Integer is unboxed for the -1 comparison, so a null argument throws
        // NullPointerException; pass -1 to leave a level unset.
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
    }
}
