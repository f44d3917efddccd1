/*
 * Adds one InteractiveDetail item and a detail string to BaseResult, both exposed through getters
 * only.
 */
package com.ixvatro.lvb.bean;

import com.ixvatro.commonbusiness.bean.BaseResult;

public class InteractiveDetailResult extends BaseResult {

    private InteractiveDetail item;
    private String detail;

    public InteractiveDetail getItem() {
        return item;
    }

    public String getDetail() {
        return detail;
    }
}
