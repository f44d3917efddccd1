/*
 * Adds a single string item to BaseResult, exposed through a getter only.
 */
package com.ixvatro.lvb.bean;

import com.ixvatro.commonbusiness.bean.BaseResult;

public class UserSignResult extends BaseResult {
    private String item;

    public String getItem() {
        return item;
    }
}
