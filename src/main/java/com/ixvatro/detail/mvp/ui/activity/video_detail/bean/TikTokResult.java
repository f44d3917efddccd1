/*
 * Response envelope whose video page arrives under the JSON key "item"; the status fields come
 * from BaseResult.
 */
package com.ixvatro.detail.mvp.ui.activity.video_detail.bean;

import com.google.gson.annotations.SerializedName;
import com.ixvatro.commonbusiness.bean.BaseResult;

public class TikTokResult extends BaseResult {

    @SerializedName("item")
    private TikTokData data;

    public TikTokData getData() {
        return data;
    }
}
