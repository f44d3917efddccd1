/*
 * Response of getRecommendData; the JSON key item is read into data as a single RecommendData.
 */
package com.ixvatro.news.bean;

import com.google.gson.annotations.SerializedName;
import com.ixvatro.commonbusiness.bean.BaseResult;

public class RecommendResult extends BaseResult {

    @SerializedName("item")
    private RecommendData data;

    public RecommendData getData() {
        return data;
    }
}
