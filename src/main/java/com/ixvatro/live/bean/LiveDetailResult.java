/*
 * Adds a read-only live detail payload to BaseResult; data defaults to null.
 */
package com.ixvatro.live.bean;

import com.ixvatro.commonbusiness.bean.BaseResult;

public class LiveDetailResult extends BaseResult {
    private LiveDetailData data;

    public LiveDetailData getData() {
        return data;
    }
}
