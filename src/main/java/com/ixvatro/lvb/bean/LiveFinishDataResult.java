/*
 * Attaches one LiveFinishData item to BaseResult. The field is public, so it can also be set
 * without the setter.
 */
package com.ixvatro.lvb.bean;

import com.ixvatro.commonbusiness.bean.BaseResult;

public class LiveFinishDataResult extends BaseResult {

    public LiveFinishData item;

    public LiveFinishData getItem() {
        return item;
    }

    public void setItem(LiveFinishData item) {
        this.item = item;
    }
}
