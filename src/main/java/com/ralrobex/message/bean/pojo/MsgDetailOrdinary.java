/*
 * Request body for an ordinary message's detail; the constructor keeps fromTrash only when it
 * equals 1 and stores null for any other value, null included.
 */
package com.ralrobex.message.bean.pojo;

//请求普通留言详情时的请求体
public class MsgDetailOrdinary {
    private Integer tid;        //留言id
    private Integer fromTrash; //仅为1时传入，否则为null

    public MsgDetailOrdinary(Integer tid, Integer fromTrash){
        this.tid = tid;
        if(fromTrash != null && 1 == fromTrash){
            this.fromTrash = fromTrash;
        }else {
            this.fromTrash = null;
        }

    }

}
