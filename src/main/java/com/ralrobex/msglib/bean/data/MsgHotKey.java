/*
 * Holds one search keyword in name, which is null until set.
 */
package com.ralrobex.msglib.bean.data;

/**
 * 搜索热词
 */
public class MsgHotKey {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
