/*
 * Response carrying one TopChannelData under data, with only a getter.
 */
package com.ixvatro.news.bean;

import com.ixvatro.commonbusiness.bean.BaseResult;

/**
 * 按区域编码得到的地方频道
 */
public class TopchannelInfoResult extends BaseResult {

    private TopChannelData data;

    public TopChannelData getData() {
        return data;
    }
}
