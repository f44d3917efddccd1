package com.ralrobex.msglib.bean.result;

import com.google.gson.annotations.SerializedName;
import com.ixvatro.commonbusiness.bean.BaseResult;

/**
 * Extends BaseResult and wraps one NewsNoticeData, which Gson reads from the JSON key item.
 */
public class NewsNoticeResult extends BaseResult {
    @SerializedName("item")
    public NewsNoticeData data;

    public NewsNoticeData getData() {
        return data;
    }
}
