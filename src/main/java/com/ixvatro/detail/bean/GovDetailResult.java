/*
 * Exposes data through a getter only; it is never assigned here and defaults to null.
 */
package com.ixvatro.detail.bean;

import com.ixvatro.commonbusiness.bean.BaseResult;

/**
 * 政务详情接口返回，data 为政务文章
 */
public class GovDetailResult extends BaseResult {

    private GovDetailData data;

    public GovDetailData getData() {
        return data;
    }
}
