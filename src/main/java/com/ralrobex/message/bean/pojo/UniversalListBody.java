/*
 * Generic list request body holding a type code and the lastItem paging parameter, both set once
 * at construction.
 */
package com.ralrobex.message.bean.pojo;

//列表请求的通用请求体
public class UniversalListBody {
    private int type;   //类型
    private String lastItem;    //分页请求参数


    public UniversalListBody(int type, String lastItem) {
        this.type = type;
        this.lastItem = lastItem;
    }

}
