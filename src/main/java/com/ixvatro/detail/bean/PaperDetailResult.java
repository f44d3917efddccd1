/*
 * Exposes data through a getter only; it is never assigned here and defaults to null.
 */
package com.ixvatro.detail.bean;

import com.ixvatro.commonbusiness.bean.BaseResult;

/**
 * 报纸详情接口返回，data 为报纸文章
 */
public class PaperDetailResult extends BaseResult {

    private PaperDetailData data;

    public PaperDetailData getData() {
        return data;
    }
}
