/*
 * Request body carrying a single department id, fid, fixed at construction.
 */
package com.ralrobex.message.bean.pojo;

//请求留言首页部门详情的请求体
public class MsgHomeInstitution {
    private Integer fid; //部门id

    public MsgHomeInstitution(Integer fid) {
        this.fid = fid;
    }
}
