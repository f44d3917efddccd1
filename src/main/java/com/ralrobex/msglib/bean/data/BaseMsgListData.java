/*
 * Two string paging fields, version and lastItem, with plain accessors; the fixed serialVersionUID
 * keeps Java serialization compatible as long as the field set stays the same.
 */
package com.ralrobex.msglib.bean.data;

import java.io.Serializable;

/**
 * 分页列表的公共字段：version 为数据版本，lastItem 为本页最后一条，用于请求下一页
 */
public class BaseMsgListData implements Serializable {
    private static final long serialVersionUID = -2590154376271609913L;

    private String version;
    private String lastItem;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getLastItem() {
        return lastItem;
    }

    public void setLastItem(String lastItem) {
        this.lastItem = lastItem;
    }
}
