package com.ixvatro.detail.app;

import com.ixvatro.arms.base.BaseApplication;

public class DetailConstans {
    /**
     * 详情页音频的广播 action，与资讯模块的 NewsConstans.DETAIL_INTENT_ACTION 相同。
     * Computed once when the class loads, so the application context must already exist.
     */
    public static final String DETAIL_INTENT_ACTION = BaseApplication.getContext().getPackageName() + ".articledetail.action";

}
