/*
 * Response of getInteractiveList, holding its NewsLiveData list.
 */
package com.ixvatro.news.bean;

import com.google.gson.annotations.SerializedName;
import com.ixvatro.commonbusiness.bean.BaseResult;

import java.util.ArrayList;

public class NewsLiveResult extends BaseResult {

    /**
     * Gson maps the JSON key item onto this field, so the name data never appears in the payload.
     */
    @SerializedName("item")
    private ArrayList<NewsLiveData> data;

    public ArrayList<NewsLiveData> getData() {
        return data;
    }

    public void setData(ArrayList<NewsLiveData> data) {
        this.data = data;
    }



}
