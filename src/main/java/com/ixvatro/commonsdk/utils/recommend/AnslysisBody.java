/*
 * Request body for reporting behaviour records. It holds app identity fields, a data type and a
 * list of TableContent rows, each wrapping one record. There are only setters, so it is filled in
 * and then serialized.
 */
package com.ixvatro.commonsdk.utils.recommend;

import java.util.ArrayList;

/**
 * 行为上报的请求体 (Gson 序列化)
 */
public class AnslysisBody {
    private String appid;
    private String app_name;
    private String dataType;
    private ArrayList<TableContent> table_content;

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public void setTable_content(ArrayList<TableContent> table_content) {
        this.table_content = table_content;
    }
}
