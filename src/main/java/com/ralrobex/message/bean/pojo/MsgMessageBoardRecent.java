/*
 * Request body for the latest messages, holding the lastItem paging parameter.
 */
package com.ralrobex.message.bean.pojo;

//请求最新留言的请求体
public class MsgMessageBoardRecent {
    private String lastItem;    //分页请求参数

    public MsgMessageBoardRecent(String lastItem, String personal_id, int mWhichAnswer) {

        this.lastItem = lastItem;
    }

}
