/*
 * Response body of the slug, child-id and full category-list endpoints in NewsApiService; item
 * stays null unless the payload fills it.
 */
package com.ixvatro.news.bean;

import com.ixvatro.commonbusiness.bean.BaseResult;
import com.ixvatro.commonbusiness.bean.CategoryInfo;

import java.util.List;

/**
 * 一级频道(二级频道)数据返回
 */
public class CategoryListResult extends BaseResult {
    private List<CategoryInfo> item;

    public List<CategoryInfo> getItem() {
        return item;
    }
}
