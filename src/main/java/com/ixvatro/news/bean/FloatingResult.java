/*
 * Response holding a single FloatingData entry, which may be null.
 */
package com.ixvatro.news.bean;

import com.ixvatro.commonbusiness.bean.BaseResult;

public class FloatingResult extends BaseResult {

    private FloatingData data;

    public FloatingData getData() {
        return data;
    }
}
