/*
 * Extends BaseResult rather than BaseMsgResult and holds a list of NewsData together with an
 * update count.
 */
package com.ralrobex.msglib.bean.result;

import com.google.gson.annotations.SerializedName;
import com.ralrobex.msglib.bean.data.NewsData;
import com.ixvatro.commonbusiness.bean.BaseResult;

import java.util.List;

public class NewsNoticeData extends BaseResult {
    /**
     * Gson fills this field from the JSON key list; it stays null when that key is absent.
     */
    @SerializedName("list")
    public List<NewsData> data = null;
    public int updateCount;

    public List<NewsData> getData() {
        return data;
    }

    public int getUpdateCount() {
        return updateCount;
    }
}
