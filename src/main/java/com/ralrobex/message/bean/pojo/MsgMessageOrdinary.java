/*
 * Request body for ordinary message lists, carrying the type, a state filter, the paging item, the
 * onlyShisiwu flag and the ordering rule.
 */
package com.ralrobex.message.bean.pojo;

//请求普通留言返回数据的请求体
public class MsgMessageOrdinary {
    private int type;   //类型
    private Integer state;   //状态，-1时为null
    private String lastItem;
    private int onlyShisiwu;
    private String order;         //排序规则

    public MsgMessageOrdinary(int type, int state, String lastItem, String personal_id, int isDm, String order) {

        this.type = type;
        // A state of -1 means no state filter and is stored as null; isDm is stored under the
        // field onlyShisiwu.
        if(-1 == state){
            this.state = null;
        }else {
            this.state = state;
        }
        this.lastItem = lastItem;
        this.onlyShisiwu = isDm;
        this.order = order;
    }

}
