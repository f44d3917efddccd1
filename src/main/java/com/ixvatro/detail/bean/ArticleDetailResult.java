/*
 * Adds one article payload to BaseResult's fields; data keeps its null default until setData
 * stores a value.
 */
package com.ixvatro.detail.bean;

import com.ixvatro.commonbusiness.bean.BaseResult;

/**
 * 文章详情接口返回，data 为文章详情
 */
public class ArticleDetailResult extends BaseResult {

    private ArticleDetailData data;

    public ArticleDetailData getData() {
        return data;
    }

    public void setData(ArticleDetailData data) {
        this.data = data;
    }
}
