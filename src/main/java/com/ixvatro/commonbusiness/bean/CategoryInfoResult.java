/*
 * Response for a category lookup: the common envelope plus a single CategoryInfo in data, which
 * stays null when it is never set.
 */
package com.ixvatro.commonbusiness.bean;

/**
 * 按 slug 查询分类信息的结果
 */
public class CategoryInfoResult extends BaseResult {

    private CategoryInfo data;

    public CategoryInfo getData() {
        return data;
    }

    public void setData(CategoryInfo data) {
        this.data = data;
    }
}
