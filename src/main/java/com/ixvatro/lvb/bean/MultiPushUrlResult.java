/*
 * Carries a list of MultiPushUrlItem entries on top of BaseResult. The list is typed as
 * LinkedList, so it supports adding and removing at either end.
 */
package com.ixvatro.lvb.bean;

import com.ixvatro.commonbusiness.bean.BaseResult;

import java.util.LinkedList;

public class MultiPushUrlResult extends BaseResult {
    private LinkedList<MultiPushUrlItem> item;

    public LinkedList<MultiPushUrlItem> getItem() {
        return item;
    }

    public void setItem(LinkedList<MultiPushUrlItem> item) {
        this.item = item;
    }
}
