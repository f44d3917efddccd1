/*
 * Response wrapper that adds the splash ad to BaseResult's common fields; toString prints the code
 * plus the ad's own toString.
 */
package com.ixvatro.main.bean;

import com.ixvatro.commonbusiness.bean.BaseResult;

/**
 * api/v2/loadingImgs/getLastLoadingImgs 的返回，data 为空表示当前没有开屏广告
 */
public class SplashAdResult extends BaseResult {

    private SplashAdData data;

    public SplashAdData getData() {
        return data;
    }

    public void setData(SplashAdData data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "SplashAdResult{code=" + getCode() + ", data=" + data + "}";
    }
}
