/*
 * Holds one page of the video feed as Gson fills it from JSON: the list arrives under "videoList",
 * while count and index bind by their own field names.
 */
package com.ixvatro.detail.mvp.ui.activity.video_detail.bean;

import com.google.gson.annotations.SerializedName;
import com.ixvatro.detail.bean.ArticleDetailData;

import java.util.ArrayList;

public class TikTokData {

    @SerializedName("videoList")
    private ArrayList<ArticleDetailData> videoList;
    private int count;
    private int index;

    public ArrayList<ArticleDetailData> getVideoList() {
        return videoList;
    }

    public int getCount() {
        return count;
    }

    public int getIndex() {
        return index;
    }
}
