/*
 * Shared constants for the news module.
 */
package com.ixvatro.news.app;

import com.ixvatro.arms.base.BaseApplication;

public class NewsConstans {
    public static final String PROJECT_CODE = "zanhNews";
    /**
     * Evaluated when the class loads, so BaseApplication's context must already exist by then.
     */
    public static final String DETAIL_INTENT_ACTION = BaseApplication.getContext().getPackageName() + ".articledetail.action";

}
