/*
 * Extends BaseResult with one string item.
 */
package com.ixvatro.detail.bean;

import com.ixvatro.commonbusiness.bean.BaseResult;

public class JwtResult extends BaseResult {

    private String item;

    public String getItem() {
        return item;
    }
}
