/*
 * Attaches one PushUrlItem to BaseResult through a plain getter and setter.
 */
package com.ixvatro.lvb.bean;

import com.ixvatro.commonbusiness.bean.BaseResult;

public class PushUrlResult extends BaseResult {

    private PushUrlItem item;

    public PushUrlItem getItem() {
        return item;
    }

    public void setItem(PushUrlItem item) {
        this.item = item;
    }
}
