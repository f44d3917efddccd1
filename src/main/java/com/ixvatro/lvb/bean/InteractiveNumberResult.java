/*
 * Adds a single InteracitveNumber item to BaseResult, with a plain getter and setter.
 */
package com.ixvatro.lvb.bean;

import com.ixvatro.commonbusiness.bean.BaseResult;

public class InteractiveNumberResult extends BaseResult {

    private InteracitveNumber item;

    public InteracitveNumber getItem() {
        return item;
    }

    public void setItem(InteracitveNumber item) {
        this.item = item;
    }
}
