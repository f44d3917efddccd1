/*
 * Response carrying a single TopicDetailData under data, read through getData only.
 */
package com.ixvatro.news.bean;

import com.ixvatro.commonbusiness.bean.BaseResult;

public class TopicDetailResult extends BaseResult {

    private TopicDetailData data;

    public TopicDetailData getData() {
        return data;
    }
}
