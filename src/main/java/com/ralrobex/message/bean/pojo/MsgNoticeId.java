/*
 * Request body holding one notice id, fixed at construction.
 */
package com.ralrobex.message.bean.pojo;

//按消息id请求的请求体
public class MsgNoticeId {  //消息id
    private int id;

    public MsgNoticeId(int id){
        this.id = id;
    }
}
