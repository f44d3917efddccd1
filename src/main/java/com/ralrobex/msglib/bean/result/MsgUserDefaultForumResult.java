/*
 * Pairs the inherited MsgResult with one MsgUserDefaultForum object as the payload.
 */
package com.ralrobex.msglib.bean.result;

import com.ralrobex.msglib.bean.data.MsgUserDefaultForum;

public class MsgUserDefaultForumResult extends BaseMsgResult {

    private MsgUserDefaultForum resultData;

    public MsgUserDefaultForum getResultData() {
        return resultData;
    }

    public void setResultData(MsgUserDefaultForum resultData) {
        this.resultData = resultData;
    }

    /**
     * Overrides the base string and shows only resultData, so the inherited result is not printed.
     */
    @Override
    public String toString() {
        return "MsgUserDefaultForumResult{" +
                "resultData=" + resultData +
                '}';
    }
}
