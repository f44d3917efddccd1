/*
 * Exposes data through a getter only; nothing here assigns it, so it defaults to null.
 */
package com.ixvatro.detail.bean;

import com.ixvatro.commonbusiness.bean.BaseResult;

/**
 * 问政详情接口返回，data 为问答详情
 */
public class AskDetailResult extends BaseResult {

    private AskDetailData data;

    public AskDetailData getData() {
        return data;
    }
}
